/*
 * transform draws the source into a pooled ARGB_8888 bitmap of the same size, copies its pixels
 * into an int array, and runs the box passes back and forth between that array and a scratch array
 * before writing the pixels back. boxBlur handles one direction for every row or column, and clamp
 * keeps its edge reads in range. equals, hashCode and updateDiskCacheKey all depend on the radius,
 * so Glide caches each radius separately.
 */
package com.briverex.ticker.util.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Blurs the bitmap with three passes of a box blur of the given radius in pixels, which comes close
 * to a Gaussian blur. The size stays the same; a radius of 0 or less copies the bitmap unchanged.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.briverex.ticker.util.transformation.BlurTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int PASSES = 3;

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the output always takes the source's size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(toTransform.hasAlpha());

        // Drawn rather than read directly, so any source config (hardware too) can be blurred.
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            // Detaches the canvas from the result before the result is returned.
            canvas.setBitmap(null);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }

        if (radius > 0) {
            // Two full-size int buffers: a 400x400 bitmap needs 160,000 ints, about 640 KB, in
            // each.
            int[] pixels = new int[width * height];
            int[] scratch = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass blurs rows from pixels into scratch, then columns from scratch back into
            // pixels, so after every pass the result lies in pixels again.
            for (int pass = 0; pass < PASSES; pass++) {
                boxBlur(pixels, scratch, width, height, radius, true);
                boxBlur(scratch, pixels, width, height, radius, false);
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst. A running sum over
     * the 2r+1 window keeps the cost independent of r; pixels past the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r,
            boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            // Channel sums of the window for output index 0. With r = 1 it reads indices -1, 0 and
            // 1, clamped to 0, 0 and 1, so the edge pixel counts twice.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each channel down: sums of 10, 10 and 11 over a window
                // of 3 give 10.
                dst[start + i * step] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, both clamped. Alpha is read with >>> so the top byte stays unsigned.
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations through equals and hashCode for its memory cache, and
        // both depend on the radius alone.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the class id followed by the radius as decimal text, so radius 8 adds
        // the bytes of "8".
        messageDigest.update(ID_BYTES);
        messageDigest.update(Integer.toString(radius).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
