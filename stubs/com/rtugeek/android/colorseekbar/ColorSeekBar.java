package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for ColorSeekBar (com.github.rtugeek:colorseekbar, not served by any registry): a
 * horizontal bar running through a list of seed colours, with a thumb the user drags along it.
 * The colour under the thumb is the bar's colour.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /** colorBarPosition runs from 0 to 100 along the bar; there is no alpha bar, so alphaBarPosition is 0. */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;

    private int[] colorSeeds = {0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF};
    private int colorBarPosition = 0;
    private int color = colorSeeds[0];
    private OnColorChangeListener onColorChangeListener;

    private final float density = getResources().getDisplayMetrics().density;
    private final float barHeight = 6 * density;
    private final float thumbRadius = 12 * density;
    private final RectF barRect = new RectF();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only this Context constructor exists, so unlike the library's ColorSeekBar, which also takes
     * an AttributeSet and can be declared in a layout file with its seed colours set there, this
     * stub can only be created in code, with the default seeds until setColorSeeds is called.
     */
    public ColorSeekBar(Context context) {
        super(context);
        int margin = (int) (24 * density);
        setPadding(margin, margin / 2, margin, margin / 2);
    }

    /** Replaces the seed colours with those of an array resource (colours or colour references). */
    public void setColorSeeds(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        int[] seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) {
            colorSeeds = seeds;
            color = colorAt(colorBarPosition);
            updateGradient();
            invalidate();
        }
    }

    /** Moves the thumb to where the bar is closest to color, and reports that color. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int position = 0; position <= MAX_POSITION; position++) {
            int c = colorAt(position);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        colorBarPosition = best;
        this.color = color;
        notifyColor();
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.onColorChangeListener = listener;
    }

    /** The bar's colour at position: the seeds are spread evenly and blended between. */
    private int colorAt(int position) {
        if (colorSeeds.length == 1) {
            return colorSeeds[0];
        }
        float x = position / (float) MAX_POSITION * (colorSeeds.length - 1);
        int i = Math.min((int) x, colorSeeds.length - 2);
        float f = x - i;
        int from = colorSeeds[i];
        int to = colorSeeds[i + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    private void notifyColor() {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, 0, color);
        }
    }

    private void updateGradient() {
        if (barRect.width() > 0) {
            int[] colors = colorSeeds.length == 1 ? new int[]{colorSeeds[0], colorSeeds[0]} : colorSeeds;
            barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colors, null,
                    Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(getPaddingLeft(), centerY - barHeight / 2, w - getPaddingRight(),
                centerY + barHeight / 2);
        updateGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / MAX_POSITION;
        float y = barRect.centerY();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(color);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (barRect.width() > 0) {
            float fraction = (event.getX() - barRect.left) / barRect.width();
            int position = Math.round(Math.max(0f, Math.min(1f, fraction)) * MAX_POSITION);
            if (position != colorBarPosition) {
                colorBarPosition = position;
                color = colorAt(position);
                notifyColor();
                invalidate();
            }
        }
        return true;
    }
}
