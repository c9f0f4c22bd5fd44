/*
 * Shows a premium-themed message dialog whose only button opens PremiumActivity and then closes
 * the dialog. The content is a centered TextView built in code with 16sp text and 16dp padding on
 * every side. It fills the dialog's width and wraps its own height.
 */
package com.briverex.ticker.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briverex.ticker.R;
import com.briverex.ticker.activity.PremiumActivity;
import com.briverex.ticker.util.ScreenUtils;

public final class FontUpgradeDialog extends com.briverex.ticker.ui.dialog.BaseMaterialDialog {
    
    public FontUpgradeDialog(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        setThemeColor(ContextCompat.getColor(context, R.color.summer_sky));
        setIcon(R.drawable.icon_premium);
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        view.setGravity(Gravity.CENTER);
        // dpToPx turns the 16dp padding into pixels, so the padding scales with screen density.
        int padding = ScreenUtils.INSTANCE.dpToPx(16.0F);
        view.setPadding(padding, padding, padding, padding);
        view.setText("\u89c2\u770b\u5e7f\u544a\u4ee5\u89e3\u9501\u5b57\u4f53\uff0c\u5347\u7ea7\u9ad8\u7ea7\u7248\u53ef\u4ee5\u89e3\u9664\u5e7f\u544a\u9650\u5236");
        // MATCH_PARENT width lets Gravity.CENTER center the text across the whole dialog rather
        // than within a wrapped box.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        setButton(R.string.premium_buy_now, new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                Intent intent = new Intent(context, PremiumActivity.class);
                // The activity is started from the dialog's context, and dismissing afterwards
                // means the dialog is gone when the user returns from PremiumActivity.
                context.startActivity(intent);
                FontUpgradeDialog.this.dismiss();
            }
        });
    }
}
