package com.hanks.htextview.base;

/**
 * Stand-in for HTextView's animation listener (htextview-base, not served by any registry).
 */
public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
