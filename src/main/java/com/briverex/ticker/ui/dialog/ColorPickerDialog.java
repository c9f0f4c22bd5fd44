/*
 * Wraps an AlertDialog around a ColorSeekBar built in code, so callers can pick a color and read
 * it back with getColor. Buttons are added to the already created dialog, and each button setter
 * returns this for chaining. The seek bar's listener is attached once in the constructor and
 * forwards to whichever listener was set last, so setOnColorChangeListener may be called at any
 * time. The int tag is stored and returned but not used inside this class.
 */
package com.briverex.ticker.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.briverex.ticker.R;

public class ColorPickerDialog {
    private Context context;
    private AlertDialog dialog;
    private ColorSeekBar colorSeekBar;
    private ColorSeekBar.OnColorChangeListener colorChangeListener;
    private int tag;

    public ColorPickerDialog(Context context) {
        this.context = context;
        colorSeekBar = new ColorSeekBar(context);
        // The dark theme palette is the default set of seeds, and setColorSeeds can replace it
        // later.
        colorSeekBar.setColorSeeds(R.array.dark_theme_colors);
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Without this check, moving the bar before any listener is set would throw
                // NullPointerException.
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, color);
                }
            }
        });

        // With cancelable false, back presses and outside touches do not close the dialog, so
        // callers need a button or dismiss() to close it.
        dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.pick_color))
                .setCancelable(false)
                .setView(colorSeekBar)
                .create();
    }

    public void setColor(int color) {
        colorSeekBar.setColor(color);
    }

    public int getColor() {
        return colorSeekBar.getColor();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Adds the button to the built dialog, so it should be called before show() for the button to
     * appear.
     */
    public ColorPickerDialog setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources()
                .getString(textId), listener);
        return this;
    }

    public ColorPickerDialog setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources()
                .getString(textId), listener);
        return this;
    }

    public ColorPickerDialog setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getResources()
                .getString(textId), listener);
        return this;
    }

    public int getTag() {
        return tag;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public ColorPickerDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * Replaces the palette set in the constructor, including the default dark theme seeds.
     */
    public void setColorSeeds(@ArrayRes int colorSeeds) {
        colorSeekBar.setColorSeeds(colorSeeds);
    }

    public void setOnColorChangeListener(ColorSeekBar.OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
}
