/*
 * Fills the data-bound layouts of three widget styles from a Widget's settings. Each update method
 * reads the widget's real Moment, builds countdown text with CountdownBuilder from string
 * templates, and binds the widget to the layout. The blur and banner styles also load the moment's
 * image through Glide into an ImageView, while the normal style draws a rounded background bitmap
 * instead. The singleton holds no fields, so its methods can be called in any order.
 */
package com.briverex.ticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.databinding.WidgetBannerBinding;
import com.briverex.ticker.databinding.WidgetBlurBinding;
import com.briverex.ticker.databinding.WidgetNormalBinding;
import com.briverex.ticker.ui.RoundedBackgroundBuilder;
import com.briverex.ticker.util.CountdownBuilder;
import com.briverex.ticker.util.GlideHelper;
import com.briverex.ticker.util.GlideRequest;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.transformation.BlurTransformation;
import com.briverex.ticker.util.transformation.CenterCropTransformation;
import com.briverex.ticker.util.transformation.CropTransformation;
import com.briverex.ticker.util.view.ColorRandomizer;

/**
 * Helps to change UI of widgets.
 */
public final class WidgetViewHelper {
	public static final WidgetViewHelper INSTANCE = new WidgetViewHelper();

	private WidgetViewHelper() {
	}

	public void updateNormalWidget(Context context, WidgetNormalBinding binding,
					Widget widget) {

		// Only the normal style passes the widget's title and description sizes, and it keeps the
		// spannable result of build() rather than a plain string.
		CountdownBuilder builder = new CountdownBuilder(context)
				.withMoment(widget.getRealMoment())
				.withUntilTemplateId(R.string.count_widget_normal_until)
				.withSinceTemplateId(R.string.count_widget_normal_today)
				.withNowTemplateId(R.string.count_widget_normal_since)
				.withTitleSize(widget.getTitleSize())
				.withDescriptionSize(widget.getDescriptionSize());

		SpannableStringBuilder ssb = builder.build();

		binding.setWidget(widget);

		binding.nameView.setText(ssb);
		// The icon view shows a generated bitmap filled with the widget's background colour and
		// corner radius, not a loaded image.
		RoundedBackgroundBuilder rbBuilder = new RoundedBackgroundBuilder(context);
		rbBuilder.setRadius(widget.getBgRadius());
		rbBuilder.setColor(widget.getBgColor());
		binding.icon.setImageBitmap(rbBuilder.build());
	}

	public void updateBlurWidget(final Context context, final WidgetBlurBinding binding,
					Widget widget) {

		Moment moment = widget.getRealMoment();

		GlideRequest<Bitmap> blurBitmap = GlideHelper.getRequestManager(context).asBitmap()
				.load(TickerUtilsKt.getImage(moment, context))
				.override(widget.getWidth(), widget.getHeight())
				.centerCrop()
				.placeholder(R.drawable.default_picture)
				.error(R.drawable.default_picture);


		// A radius of zero skips BlurTransformation and applies only the crop; any other radius
		// blurs first and then crops, because transforms applies them in the given order.
		if (widget.getBlurRadius() == 0){
			blurBitmap.transform(new CropTransformation(15, 0)).into(binding.imgMoment);
		}else {
			blurBitmap.transforms(new BlurTransformation(widget.getBlurRadius()), new CropTransformation(15, 0)).into(binding.imgMoment);
		}

		// The alpha byte of the background colour becomes the image's opacity: an alpha of 0x80
		// gives 128/255, about 0.5, and a fully opaque colour gives 1.
		binding.imgMoment.setAlpha((float) ColorRandomizer.alphaOf(widget.getBgColor()) / 0xFF);

		String daysText = new CountdownBuilder(context).
				withMoment(moment).
				withSinceTemplateId(R.string.count_list_today).
				withNowTemplateId(R.string.count_list_since).
				withUntilTemplateId(R.string.count_list_until)
				.buildString();


		binding.setWidget(widget);
		binding.textDate.setText(daysText);

	}

	public void updateBannerWidget(Context context, WidgetBannerBinding binding, Widget widget) {

		Moment moment = widget.getRealMoment();

		// Unlike the blur style, the banner ignores the widget's size and blur radius, always
		// requesting a 250 by 250 bitmap blurred with radius 5.
		GlideHelper.getRequestManager(context).asBitmap()
				.load(TickerUtilsKt.getImage(moment, context))
				.override(250, 250)
				.centerCrop()
				.placeholder(R.drawable.default_picture)
				.error(R.drawable.default_picture)
				.transform(new BlurTransformation(5), new CenterCropTransformation(250))
				.into(binding.imgMoment);


		// Uses the same list templates as the blur widget, so both styles show the same day text.
		String daysText = new CountdownBuilder(context).
				withMoment(moment).
				withSinceTemplateId(R.string.count_list_today).
				withNowTemplateId(R.string.count_list_since).
				withUntilTemplateId(R.string.count_list_until)
				.buildString();


		binding.setWidget(widget);
		binding.tvDays.setText(daysText);

	}


}
