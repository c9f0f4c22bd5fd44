/*
 * transform only chooses the target size and leaves the scaling and cropping to Glide's
 * TransformationUtils.centerCrop. The size also feeds equals, hashCode and the disk cache key, so
 * squares of different sizes are cached apart.
 */
package com.briverex.ticker.util.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Scales the bitmap to cover a size x size square and crops away what lies outside it, keeping the
 * centre. A size of 0 or less uses the size the request asks for instead.
 */
public class CenterCropTransformation extends BitmapTransformation {
    private static final String ID =
            "com.briverex.ticker.util.transformation.CenterCropTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int size;

    public CenterCropTransformation(int size) {
        this.size = size;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        // Example: an 800x600 source with size 200 is scaled by 1/3 to about 267x200, then its
        // middle 200x200 is kept.
        int width = size > 0 ? size : outWidth;
        int height = size > 0 ? size : outHeight;
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation && ((CenterCropTransformation) o).size == size;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(size));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The size is written as decimal text after the class id.
        messageDigest.update(ID_BYTES);
        messageDigest.update(Integer.toString(size).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "CenterCropTransformation(size=" + size + ")";
    }
}
