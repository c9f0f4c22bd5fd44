/*
 * transform works out each side, taking the request's size for any side set to 0 or less, and
 * leaves the scaling and cropping to TransformationUtils.centerCrop. Width and height both feed
 * equals, hashCode and the disk cache key.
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
 * Crops the bitmap to width x height pixels around its centre, scaling it first so that it covers
 * that size. A width or height of 0 or less takes that side from the size the request asks for.
 */
public class CropTransformation extends BitmapTransformation {
    private static final String ID = "com.briverex.ticker.util.transformation.CropTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int width;
    private final int height;

    public CropTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        // Example: width 0 and height 300 on a 500x500 request crop to 500x300, so a 1000x1000
        // source is scaled to 500x500 and its middle 300 rows kept.
        int cropWidth = width > 0 ? width : outWidth;
        int cropHeight = height > 0 ? height : outHeight;
        return TransformationUtils.centerCrop(pool, toTransform, cropWidth, cropHeight);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropTransformation)) {
            return false;
        }
        CropTransformation other = (CropTransformation) o;
        return other.width == width && other.height == height;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(width, Util.hashCode(height)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The key text joins the configured sides as width x height, for example "120x80".
        messageDigest.update((width + "x" + height).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "CropTransformation(width=" + width + ", height=" + height + ")";
    }
}
