package com.briverex.ticker.util.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shorthands that set a view to gone, invisible or visible, plus a helper that sets its layout
 * width.
 */
public final class ViewExtensionsKt {
    public static final void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static final void setWidth(View view, int width) {
        // The view must already have layout params, or this is null and the next line throws.
        // Setting the params again makes the view request a new layout with the new width.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static final void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
