/*
 * A single-line, end-ellipsized HTextView that hands animation, progress, listener and all drawing
 * to an EvaporateTextAnimator, and follows the typeface held by FontManager. It takes the current
 * typeface at construction and, while attached to a window, is registered with FontManager to
 * receive changes.
 */
package com.briverex.ticker.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;
import com.briverex.ticker.util.FontManager;

import org.jetbrains.annotations.NotNull;

public class EvaporateTextView extends HTextView implements FontManager.OnTypefaceChangedListener {

    private EvaporateTextAnimator animator;

    public EvaporateTextView(Context context) {
        this(context, null);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaporateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        animator = new EvaporateTextAnimator();
        animator.init(this, attrs, defStyle);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setTypeface(FontManager.Companion.getInstance().getCurrentTypeface());
    }

    @Override
    public void setProgress(float progress) {
        animator.setProgress(progress);
    }

    @Override
    public void animateText(CharSequence text) {
        animator.animateText(text);
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        animator.setAnimationListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text drawing is skipped and only the
        // animator's frame appears.
        animator.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only from attach to detach; a typeface change made while detached is
        // not applied on reattach, because only the listener is added here.
        FontManager.Companion.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.Companion.getInstance().removeListener(this);
    }

    @Override
    public void onTypefaceChanged(@NotNull Typeface typeface) {
        setTypeface(typeface);
    }
}
