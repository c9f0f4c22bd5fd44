package com.briverex.ticker.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.briverex.ticker.util.ScreenUtils;
import com.google.android.material.button.MaterialButton;

/**
 * The app's dialogs: a band of the theme colour with an icon, the content, and buttons along the
 * bottom.
 */
public class BaseMaterialDialog extends AppCompatDialog {
    private final FrameLayout header;
    private final ImageView icon;
    private final FrameLayout content;
    private final LinearLayout buttons;
    private int themeColor;

    public BaseMaterialDialog(Context context) {
        super(context);
        int padding = ScreenUtils.INSTANCE.dpToPx(16f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        header.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        header.addView(icon, new FrameLayout.LayoutParams(ScreenUtils.INSTANCE.dpToPx(48f),
                ScreenUtils.INSTANCE.dpToPx(48f), Gravity.CENTER));
        content = new FrameLayout(context);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(padding, 0, padding, padding / 2);
        root.addView(header);
        root.addView(content);
        root.addView(buttons);
        super.setContentView(root);
    }

    public void setContentLayout(@LayoutRes int layout) {
        setContentView(LayoutInflater.from(getContext()).inflate(layout, content, false));
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setIcon(@DrawableRes int drawable) {
        icon.setImageResource(drawable);
    }

    public void setThemeColor(int color) {
        themeColor = color;
        header.setBackgroundColor(color);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((MaterialButton) buttons.getChildAt(i)).setTextColor(color);
        }
    }

    /** A button with this text; without a listener it closes the dialog. */
    public void setButton(@StringRes int text, View.OnClickListener listener) {
        setRightButton(getContext().getString(text), listener);
    }

    public BaseMaterialDialog setRightButton(String text, View.OnClickListener listener) {
        MaterialButton button = new MaterialButton(getContext(), null,
                com.google.android.material.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (themeColor != 0) {
            button.setTextColor(ColorStateList.valueOf(themeColor));
        }
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        buttons.addView(button);
        return this;
    }

    public String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
