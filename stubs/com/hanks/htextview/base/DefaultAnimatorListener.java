package com.hanks.htextview.base;

import android.animation.Animator;

/**
 * Stand-in for HTextView's empty animator listener (htextview-base, not served by any
 * registry): subclasses override only the callbacks they need.
 */
public class DefaultAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
