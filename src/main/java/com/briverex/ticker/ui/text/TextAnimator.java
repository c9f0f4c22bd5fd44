/*
 * Each animateText call moves the current text and widths into the old slots and copies the view's
 * paint and size. It then measures the new text and calls prepareText and startAnimation, in that
 * order. A value passed to setProgress invalidates the view, so the next onDraw reaches drawFrame
 * with that value. gapList and oldGapList each hold one width per char of text and oldText
 * respectively.
 */
package com.briverex.ticker.ui.text;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the text animators: keeps the old and new text with their paints and the width of each
 * character, and leaves the animation and the drawing of a frame to the subclass.
 */
public abstract class TextAnimator {
    protected HTextView textView;
    protected CharSequence text = "";
    protected CharSequence oldText = "";
    protected TextPaint paint;
    protected TextPaint oldPaint;
    protected float textSize;
    protected List<Float> gapList = new ArrayList<>();
    protected List<Float> oldGapList = new ArrayList<>();
    protected float progress;
    protected float oldStartX;
    protected AnimationListener animationListener;

    public void init(HTextView textView, AttributeSet attrs, int defStyle) {
        this.textView = textView;
        text = textView.getText();
        paint = new TextPaint(textView.getPaint());
        oldPaint = new TextPaint(paint);
        textSize = textView.getTextSize();
        measure(text, paint, gapList);
    }

    public void animateText(CharSequence text) {
        oldText = this.text;
        this.text = text;
        textView.setText(text);
        paint.set(textView.getPaint());
        oldPaint.set(paint);
        textSize = textView.getTextSize();
        // The widths of the outgoing text are copied before measure clears and refills gapList;
        // otherwise both lists would describe the new text.
        oldGapList.clear();
        oldGapList.addAll(gapList);
        measure(text, paint, gapList);
        // prepareText runs after both width lists are filled and before startAnimation, so a
        // subclass can set out the old text against the new one before the first frame.
        prepareText(oldText);
        startAnimation(text);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        textView.invalidate();
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    /**
     * Measures each UTF-16 char on its own, so the list has exactly text.length() entries and
     * leaves out kerning between neighbours. For "10" it holds the width of "1", then of "0";
     * empty text leaves the list empty.
     */
    private static void measure(CharSequence text, TextPaint paint, List<Float> gaps) {
        gaps.clear();
        for (int i = 0; i < text.length(); i++) {
            gaps.add(paint.measureText(text, i, i + 1));
        }
    }

    protected abstract void startAnimation(CharSequence text);

    protected abstract void prepareText(CharSequence previousText);

    protected abstract void drawFrame(Canvas canvas);

    protected abstract void reset();
}
