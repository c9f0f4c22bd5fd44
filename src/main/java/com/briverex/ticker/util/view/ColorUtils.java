/*
 * Keeps a color's RGB and replaces its alpha. For example, withAlpha(0xFF336699, 128) gives
 * 0x80336699.
 */
package com.briverex.ticker.util.view;

import android.graphics.Color;

import androidx.annotation.IntRange;

public final class ColorUtils {
    public static final int withAlpha(int color, @IntRange(from = 0, to = 255) int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
