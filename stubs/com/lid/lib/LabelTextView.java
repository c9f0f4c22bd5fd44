package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for LabelView's LabelTextView (not served by any registry): a TextView with a label
 * on a diagonal band across its top right corner.
 */
public class LabelTextView extends TextView {

    private String labelText;
    private boolean labelVisual = true;

    private final float density = getResources().getDisplayMetrics().density;
    /** The band's distance from the corner along each edge, and its width. */
    private final float labelDistance = 24 * density;
    private final float labelHeight = 16 * density;
    private final Path band = new Path();
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Unlike LabelView's LabelTextView, this reads no label attributes from attrs; the colour, the
     * sizes and the top-right corner are fixed.
     */
    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(0xFFF44336);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public String getLabelText() {
        return labelText;
    }

    /** Shows or hides the label; it is shown by default once it has a text. */
    public void setLabelVisual(boolean visual) {
        labelVisual = visual;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!labelVisual || TextUtils.isEmpty(labelText)) {
            return;
        }
        float w = getWidth();
        float near = labelDistance;
        float far = labelDistance + labelHeight;
        // The band lies between the two 45 degree lines that cut the corner at near and far.
        band.reset();
        band.moveTo(w - far, 0);
        band.lineTo(w - near, 0);
        band.lineTo(w, near);
        band.lineTo(w, far);
        band.close();
        canvas.drawPath(band, bandPaint);

        // The text runs along the band's middle line, centred on it.
        float middle = (near + far) / 2;
        float cx = w - middle / 2;
        float cy = middle / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(45, cx, cy);
        canvas.drawText(labelText, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
