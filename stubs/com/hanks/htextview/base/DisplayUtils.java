package com.hanks.htextview.base;

import android.content.res.Resources;

/**
 * Stand-in for HTextView's display helper (htextview-base, not served by any registry).
 */
public class DisplayUtils {

    /** dp to pixels with the system display density, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
