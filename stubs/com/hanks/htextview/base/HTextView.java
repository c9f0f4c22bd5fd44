package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for HTextView's base view (htextview-base, not served by any registry): a TextView
 * whose subclasses animate from the old text to a new one.
 */
public abstract class HTextView extends TextView {

    public HTextView(Context context) {
        this(context, null);
    }

    public HTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the animation's progress, 0 (old text) to 1 (new text). */
    public abstract void setProgress(float progress);

    /** Animates from the current text to the given one. */
    public abstract void animateText(CharSequence text);

    public abstract void setAnimationListener(AnimationListener listener);
}
