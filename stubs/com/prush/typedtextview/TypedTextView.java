package com.prush.typedtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for TypedTextView (not served by any registry): a TextView that types its text out one
 * character at a time. The whole text is set at once, so getText() and the layout are those of the
 * full text; the characters not typed yet are only drawn transparent.
 */
public class TypedTextView extends TextView {

    public interface OnCharacterTypedListener {
        /** Called as each character appears; index runs from 0 to length - 1. */
        void onCharacterTyped(char character, int index);
    }

    private static final long TYPING_DELAY_MILLIS = 150;

    private CharSequence typedText = "";
    /** How many characters are shown. */
    private int typedCount = 0;
    private OnCharacterTypedListener onCharacterTypedListener;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedCount++;
            showTyped();
            if (onCharacterTypedListener != null) {
                onCharacterTypedListener.onCharacterTyped(typedText.charAt(typedCount - 1), typedCount - 1);
            }
            if (typedCount < typedText.length()) {
                postDelayed(this, TYPING_DELAY_MILLIS);
            }
        }
    };

    public TypedTextView(Context context) {
        this(context, null);
    }

    public TypedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Types text out from its first character, replacing any typing under way. */
    public void setTypedText(CharSequence text) {
        removeCallbacks(typeNext);
        // Copied as plain text, so the hiding span of an earlier run (as in getText()) is dropped.
        typedText = text == null ? "" : text.toString();
        typedCount = 0;
        showTyped();
        if (typedText.length() > 0) {
            postDelayed(typeNext, TYPING_DELAY_MILLIS);
        }
    }

    public void setOnCharacterTypedListener(OnCharacterTypedListener listener) {
        this.onCharacterTypedListener = listener;
    }

    private void showTyped() {
        SpannableString shown = new SpannableString(typedText);
        if (typedCount < typedText.length()) {
            shown.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), typedCount, typedText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(shown);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Typing stopped while detached carries on where it was.
        removeCallbacks(typeNext);
        if (typedCount < typedText.length()) {
            postDelayed(typeNext, TYPING_DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
