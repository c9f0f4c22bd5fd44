/*
 * Draws an evaporate effect for HTextView text. Old characters that also appear in the new text
 * slide to their new slots, the other old characters fade out while rising, and new characters
 * fade in one after another while rising from one text height below the baseline. A ValueAnimator
 * drives progress from 0 to 1 and invalidates the view each frame, and drawFrame repaints from
 * that progress.
 */
package com.briverex.ticker.ui.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hanks.htextview.base.CharacterDiffResult;
import com.hanks.htextview.base.CharacterUtils;
import com.hanks.htextview.base.DefaultAnimatorListener;
import com.hanks.htextview.base.HTextView;

import java.util.ArrayList;
import java.util.List;

public class EvaporateTextAnimator extends TextAnimator {

    /**
     * The per-character stagger is baseDuration / charDelay ms, 15 ms with these values, and each
     * new character fades in over baseDuration ms.
     */
    float baseDuration = 300f;
    int charDelay = 20;
    private long duration;
    private List<CharacterDiffResult> diffResults = new ArrayList<>();
    private ValueAnimator animator;
    private int textHeight;

    @Override
    public void animateText(CharSequence text) {
        // Posted so it runs after pending layout; oldStartX, where the current text starts, is
        // read before the base class takes the new text.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLayout() == null) {
                    oldStartX = 0;
                } else {
                    oldStartX = textView.getLayout().getLineLeft(0);
                }
                EvaporateTextAnimator.super.animateText(text);
            }
        });
    }

    @Override
    protected void startAnimation(CharSequence text) {
        int maxLength = this.text.length();
        maxLength = maxLength <= 0 ? 1 : maxLength;
        // Each extra character adds baseDuration / charDelay: 5 characters give 300 + 15 * 4 = 360
        // ms, and empty text counts as 1 character, giving 300 ms.
        duration = (long) (baseDuration + baseDuration / charDelay * (maxLength - 1));
        animator.cancel();
        animator.setFloatValues(0, 1);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void init(HTextView textView, AttributeSet attrs, int defStyle) {
        super.init(textView, attrs, defStyle);
        animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(EvaporateTextAnimator.this.textView);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                EvaporateTextAnimator.this.textView.invalidate();
            }
        });

        int maxLength = text.length();
        maxLength = maxLength <= 0 ? 1 : maxLength;
        duration = (long) (baseDuration + baseDuration / charDelay * (maxLength - 1));

    }

    @Override
    protected void reset() {

    }

    @Override
    protected void prepareText(CharSequence previousText) {
        diffResults.clear();
        // The diff of oldText against text decides which old characters move to a new slot and
        // which fade away.
        diffResults.addAll(CharacterUtils.diff(oldText, text));
        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), 0, text
                .length(), bounds);
        // The height of the whole new text sets how far old characters rise and new ones climb.
        textHeight = bounds.height();
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        float lineLeftoffset = textView.getLayout() == null ? 0 : textView
                .getLayout().getLineLeft(0);
        float lineStart = lineLeftoffset + textView.getPaddingLeft();
        float y = textView.getBaseline();
        float offsetEnd = oldStartX;
        int maxLength = Math.max(text.length(), oldText.length());
        float offsetStart = lineStart;
        for (int i = 0; i < maxLength; i++) {
            if (i < oldText.length()) {
                // 原始文字：需要移动的字符平移，其余变透明并上移
                float animateLength = progress * duration;
                // Normalised by the animation's duration, so it ends at 1 also for empty new text.
                float percent = animateLength / duration;
                oldPaint.setTextSize(textSize);
                int moveTo = CharacterUtils.needMove(i, diffResults);
                if (moveTo != -1) {
                    oldPaint.setAlpha(255);
                    // Doubling makes moving characters reach their target at progress 0.5 and hold
                    // there; at 0.25 they are halfway.
                    float p = percent * 2;
                    p = p > 1 ? 1 : p;
                    float offset = CharacterUtils.getOffset(i, moveTo, p, lineStart, oldStartX, gapList, oldGapList);
                    canvas.drawText("" + oldText.charAt(i), 0, 1, offset, y, oldPaint);
                } else {
                    // Fades from 255 to 0 and rises by textHeight as progress goes from 0 to 1,
                    // centred in its old slot.
                    oldPaint.setAlpha((int) (255 * (1 - percent)));
                    float originY = y - (percent * textHeight);
                    float ws = oldPaint.measureText("" + oldText.charAt(i));
                    canvas.drawText("" + oldText.charAt(i), 0, 1, offsetEnd + (oldGapList.get(i) - ws) / 2, originY, oldPaint);
                }
                offsetEnd += oldGapList.get(i);
            }

            if (i < text.length()) {
                //  目标文字变实心
                if (!CharacterUtils.stayHere(i, diffResults)) {
                    // 按字符序号延迟淡入
                    int alpha = (int) (255 / baseDuration * (progress * duration - baseDuration * i / charDelay));
                    alpha = alpha > 255 ? 255 : alpha;
                    alpha = alpha < 0 ? 0 : alpha;
                    paint.setAlpha(alpha);
                    paint.setTextSize(textSize);
                    float animateLength = progress * duration;
                    // Normalised by the new text's own duration, so the character drops from y +
                    // textHeight to the baseline.
                    float percent = animateLength / (baseDuration + baseDuration / charDelay * (text.length() - 1));
                    int diff = textHeight;
                    float ws = paint.measureText("" + text.charAt(i));
                    canvas.drawText("" + text.charAt(i), 0, 1, offsetStart + (gapList.get(i) - ws) / 2, y + diff - percent * diff, paint);
                }
                // Skipped characters still advance the position, so later characters keep their
                // slots.
                offsetStart += gapList.get(i);
            }
        }
    }
}
