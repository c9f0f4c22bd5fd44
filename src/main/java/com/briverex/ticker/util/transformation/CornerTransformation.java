/*
 * transform fills the whole bitmap with a round rect in the colour, then paints the image through
 * a bitmap shader into a second round rect inset by the border. px and color together identify the
 * result in equals, hashCode and the disk cache key.
 */
package com.briverex.ticker.util.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap with a radius of px pixels and frames it in the given colour:
 * the colour fills the rounded shape, so it shows as a px-wide border round the image and behind
 * any transparent pixels of it. The image inside the border keeps rounded corners of the same
 * radius; its outer px pixels are covered by the border. The size stays the same.
 */
public class CornerTransformation extends BitmapTransformation {
    private static final String ID =
            "com.briverex.ticker.util.transformation.CornerTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int px;
    @ColorInt
    private final int color;

    public CornerTransformation(int px, @ColorInt int color) {
        this.px = px;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A negative px acts as 0, giving square corners and no border.
        float radius = Math.max(0, px);
        // The border can't exceed half the shorter side. Example: a 200x100 image with px 16 gets
        // a 16-pixel border and a 168x68 inner rect. With px 80 the border is capped at 50, the
        // inner rect has no height, and only the coloured shape is drawn.
        float border = Math.min(radius, Math.min(width, height) / 2f);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Corners outside the outer round rect are left transparent, so the bitmap must keep
        // alpha.
        result.setHasAlpha(true);

        // Anti-aliasing smooths the curved edges of both round rects.
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(color);
        Paint image = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The shader maps the image at its own coordinates, not scaled into the inner rect, so the
        // inner rect shows the image's pixels where they already are.
        image.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, background);
            RectF inner = new RectF(border, border, width - border, height - border);
            if (!inner.isEmpty()) {
                canvas.drawRoundRect(inner, radius, radius, image);
            }
            canvas.setBitmap(null);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransformation)) {
            return false;
        }
        CornerTransformation other = (CornerTransformation) o;
        return other.px == px && other.color == color;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(px, Util.hashCode(color)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The key joins the two values; px 16 with opaque white gives "16,-1", because the colour
        // is written as a signed int.
        messageDigest.update((px + "," + color).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "CornerTransformation(px=" + px + ", color=" + Integer.toHexString(color) + ")";
    }
}
