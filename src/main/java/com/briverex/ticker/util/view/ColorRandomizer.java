/*
 * Two static helpers: one reads a color's alpha channel, the other returns a random int from 0 up
 * to bound.
 */
package com.briverex.ticker.util.view;

import android.graphics.Color;

import java.util.Random;

public final class ColorRandomizer {
    public static final int alphaOf(int color) {
        return Color.alpha(color);
    }

    public static final int randomInt(int bound) {
        // The bound must be positive, or nextInt throws IllegalArgumentException.
        return new Random().nextInt(bound);
    }
}
