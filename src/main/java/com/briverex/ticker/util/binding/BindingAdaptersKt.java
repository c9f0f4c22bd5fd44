/*
 * Static data-binding adapters that push a Moment, or a plain string, into views. Image adapters
 * get their source from TickerUtilsKt.getImage and load it through GlideHelper at a fixed decode
 * size. Text adapters either hand the moment to CountdownBuilder or measure its name with a
 * TextPaint against the screen width. The methods share no state. Data binding picks between the
 * two "moment" adapters by the target view type, CountdownView or KenBurnsView.
 */
package com.briverex.ticker.util.binding;

import android.content.Context;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.util.CountdownBuilder;
import com.briverex.ticker.util.GlideHelper;
import com.briverex.ticker.util.ScreenUtils;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.transformation.BlurTransformation;
import com.briverex.ticker.util.view.ViewExtensionsKt;

public final class BindingAdaptersKt {
    @BindingAdapter("blurMomentImage")
    public static final void loadBlurredMomentImage(ImageView imageView, Moment moment) {
        // The bitmap is decoded down to 50x50 before BlurTransformation(5) runs, so the blur works
        // on a small image that the ImageView then scales up.
        GlideHelper.with(imageView).asBitmap().load(TickerUtilsKt.getImage(moment, imageView.getContext())).override(50, 50).transform(new BlurTransformation(5)).into(imageView);
    }

    @BindingAdapter("momentDays")
    public static final void bindMomentDays(TextView textView, Moment moment) {
        Context context = textView.getContext();
        // CountdownBuilder gets three template string ids and formats the moment with one of them.
        // The builder decides which template fits the moment.
        textView.setText(new CountdownBuilder(context).withMoment(moment).withNowTemplateId(R.string.count_list_since_inline).withSinceTemplateId(R.string.count_list_today).withUntilTemplateId(R.string.count_list_until_inline).buildString());
    }

    @BindingAdapter("moment")
    public static final void bindMomentCountdown(CountdownView countdownView, Moment moment) {
        // The moment, the 10dp margin and the 5dp padding are all set before start() is called.
        countdownView.setMoment(moment);
        countdownView.setMargin(ScreenUtils.INSTANCE.dpToPx(10.0f));
        countdownView.setPadding(ScreenUtils.INSTANCE.dpToPx(5.0f));
        countdownView.start();
    }

    @BindingAdapter("moment")
    public static final void loadMomentBackground(KenBurnsView kenBurnsView, Moment moment) {
        // The generator is set before the image loads, so each pan and zoom lasts 30000 ms at a
        // linear pace.
        kenBurnsView.setTransitionGenerator(new RandomTransitionGenerator(30000L, new LinearInterpolator()));
        GlideHelper.with(kenBurnsView).asBitmap().load(TickerUtilsKt.getImage(moment, kenBurnsView.getContext())).override(800, 500).into(kenBurnsView);
    }

    // Breaks the title onto a second line at the point where it stops fitting the card
    @BindingAdapter("expendedCardTitle")
    public static final void bindExpendedCardTitle(TextView textView, Moment moment) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ScreenUtils.INSTANCE.pxToSp(22.0f));
        float measureText = textPaint.measureText(moment.getName());
        // The width available for the title is the screen width minus 64dp and 88dp. For example,
        // on a 1080px screen at density 3 that is 1080 - 192 - 264 = 624px.
        float screenWidth = (ScreenUtils.INSTANCE.getScreenWidth() - ScreenUtils.INSTANCE.dpToPx(64.0f)) - ScreenUtils.INSTANCE.dpToPx(88.0f);
        if (measureText > screenWidth) {
            StringBuilder sb = new StringBuilder(moment.getName());
            // Characters are dropped from the end until the prefix fits. The prefix length then
            // marks where the break goes in the untouched name.
            while (textPaint.measureText(sb.toString()) > screenWidth) {
                sb.deleteCharAt(sb.length() - 1);
            }
            StringBuilder broken = new StringBuilder(moment.getName());
            // Only one break is inserted, and the text after it is not measured again.
            broken.insert(sb.length(), "\n");
            textView.setText(broken.toString());
            return;
        }
        textView.setText(moment.getName());
    }

    @BindingAdapter({"textAndVisibility"})
    public static final void bindTextAndVisibility(TextView textView, String text) {
        boolean empty = true;
        // Null and empty text both hide the view. Non-empty text sets the text and shows it.
        if (!(text == null || text.length() == 0)) {
            empty = false;
        }
        if (empty) {
            // Hiding does not clear the text, so the view keeps whatever text it showed before.
            ViewExtensionsKt.gone(textView);
        } else {
            textView.setText(text);
            ViewExtensionsKt.visible(textView);
        }
    }
}
