/*
 * Subclasses Glide's RequestOptions so that every builder call returns GlideRequestOptions instead
 * of the base type, and chained calls keep the subclass. Each static xxxOf factory that takes
 * arguments starts from a fresh instance and sets one value. The six parameterless factories
 * instead build one shared instance lazily in a static field and call autoClone on it, so later
 * changes made through that shared object act on a copy. The overrides add no logic of their own:
 * each delegates to super and casts the result. The cast relies on the base methods returning this
 * object or a clone of it, and clone() here keeps the runtime class.
 */
package com.briverex.ticker.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
   /**
    * Shared instances for the parameterless factories, each built on first use and autoCloned
    * before it is stored, so chaining on one yields a copy.
    */
   @Nullable
   private static GlideRequestOptions centerCropOptions;
   @Nullable
   private static GlideRequestOptions centerInsideOptions;
   @Nullable
   private static GlideRequestOptions fitCenterOptions;
   @Nullable
   private static GlideRequestOptions noTransformOptions;
   @Nullable
   private static GlideRequestOptions noAnimationOptions;
   @Nullable
   private static GlideRequestOptions dontTransformOptions;

   @CheckResult
   @NonNull
   public static GlideRequestOptions skipMemoryCacheOf(boolean skip) {
      // This calls skipMemoryCache(boolean). onlyRetrieveFromCache(boolean) takes the same
      // parameter type, so the name alone decides which override runs.
      return (new GlideRequestOptions()).skipMemoryCache(skip);
   }

   /**
    * Each factory that takes an argument begins from a new default GlideRequestOptions, so the
    * result carries only that one setting; combine several with apply or by chaining.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions diskCacheStrategyOf(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
      return (new GlideRequestOptions()).diskCacheStrategy(strategy);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions priorityOf(@NonNull com.bumptech.glide.Priority priority) {
      return (new GlideRequestOptions()).priority(priority);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
      return (new GlideRequestOptions()).error(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions placeholderOf(@DrawableRes int resourceId) {
      // A placeholder by resource id goes through placeholder(int), the error variant below uses
      // error(int), and fallback(int) is a third int overload. Only the name tells them apart.
      return (new GlideRequestOptions()).placeholder(resourceId);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions errorOf(@Nullable Drawable drawable) {
      return (new GlideRequestOptions()).placeholder(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions errorOf(@DrawableRes int resourceId) {
      return (new GlideRequestOptions()).error(resourceId);
   }

   /**
    * The downsample strategy decides how the decoded bitmap is scaled relative to the requested
    * size.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions downsampleOf(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
      return (new GlideRequestOptions()).downsample(strategy);
   }

   /**
    * Sets the resource class the load decodes into, for example Bitmap.class.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
      return (new GlideRequestOptions()).decode(clazz);
   }

   /**
    * Scales the target size: with 0.5f, a 200 by 100 target is loaded at 100 by 50; the annotation
    * limits the value to 0 through 1.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeRatio) {
      return (new GlideRequestOptions()).sizeMultiplier(sizeRatio);
   }

   /**
    * Fixes the load size in pixels instead of using the target's measured size; for example
    * overrideOf(300, 200) requests a 300 by 200 result.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions overrideOf(int width, int height) {
      return (new GlideRequestOptions()).override(width, height);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions overrideOf(int size) {
      // A single size goes through override(int), while the two-argument form uses override(int, int).
      return (new GlideRequestOptions()).override(size);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions timeoutOf(@IntRange(from = 0L) int millis) {
      return (new GlideRequestOptions()).timeout(millis);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
      return (new GlideRequestOptions()).encodeFormat(compressFormat);
   }

   /**
    * Quality runs from 0 to 100 and pairs with encodeFormat, which picks the Bitmap.CompressFormat
    * used when Glide encodes bitmaps.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions encodeQualityOf(@IntRange(from = 0L,to = 100L) int quality) {
      return (new GlideRequestOptions()).encodeQuality(quality);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
      return (new GlideRequestOptions()).frame(frameTimeMicros);
   }

   /**
    * The signature Key becomes part of the cache key, so changing it makes Glide treat the same
    * source as a new cache entry.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions signatureOf(@NonNull com.bumptech.glide.load.Key signature) {
      return (new GlideRequestOptions()).signature(signature);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions formatOf(@NonNull com.bumptech.glide.load.DecodeFormat format) {
      return (new GlideRequestOptions()).format(format);
   }

   /**
    * The type parameter ties value to the Option's declared type, so an Option<Boolean> only
    * accepts a Boolean.
    */
   @CheckResult
   @NonNull
   public static <T> GlideRequestOptions optionOf(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
      return (new GlideRequestOptions()).set(option, value);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions fitCenterOf() {
      if(fitCenterOptions == null) {
         fitCenterOptions = (new GlideRequestOptions()).circleCrop().autoClone();
      }

      return fitCenterOptions;
   }

   /**
    * The first call creates and stores the instance and every later call returns that same object;
    * because it is autoCloned, a caller chaining on it gets a modified copy, so the next caller
    * still receives plain center-crop options.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions centerCropOf() {
      if(centerCropOptions == null) {
         centerCropOptions = (new GlideRequestOptions()).centerCrop().autoClone();
      }

      return centerCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions centerInsideOf() {
      if(centerInsideOptions == null) {
         centerInsideOptions = (new GlideRequestOptions()).centerInside().autoClone();
      }

      return centerInsideOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions noTransformOf() {
      if(noTransformOptions == null) {
         noTransformOptions = (new GlideRequestOptions()).fitCenter().autoClone();
      }

      return noTransformOptions;
   }

   /**
    * Same shared-instance pattern as centerCropOf, holding dontAnimate so images appear without a
    * transition.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions noAnimationOf() {
      if(noAnimationOptions == null) {
         noAnimationOptions = (new GlideRequestOptions()).dontAnimate().autoClone();
      }

      return noAnimationOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions dontTransformOf() {
      if(dontTransformOptions == null) {
         dontTransformOptions = (new GlideRequestOptions()).dontTransform().autoClone();
      }

      return dontTransformOptions;
   }

   /**
    * Unlike the cached factories, each call returns a new instance holding the given Bitmap
    * transformation.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions transformOf(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
      return (new GlideRequestOptions()).transform(transformation);
   }

   /**
    * super.clone copies this object, so the runtime class stays GlideRequestOptions and the cast
    * holds; autoCloned options rely on this to hand back a copy of the subclass.
    */
   @Override
   @CheckResult
   public GlideRequestOptions clone() {
      return (GlideRequestOptions)super.clone();
   }

   /**
    * Returns this same instance, locked against further in-place changes.
    */
   @Override
   @NonNull
   public GlideRequestOptions lock() {
      return (GlideRequestOptions)super.lock();
   }

   /**
    * The optional variants apply the transformation only to resource types it supports, instead of
    * failing for types that have no registered transform.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions optionalCenterCrop() {
      return (GlideRequestOptions)super.optionalCenterCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions optionalCenterInside() {
      return (GlideRequestOptions)super.optionalCenterInside();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions optionalCircleCrop() {
      return (GlideRequestOptions)super.optionalCircleCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions optionalFitCenter() {
      return (GlideRequestOptions)super.optionalFitCenter();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions error(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.error(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.placeholder(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions dontTransform() {
      return (GlideRequestOptions)super.dontTransform();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions fitCenter() {
      return (GlideRequestOptions)super.fitCenter();
   }

   /**
    * With true, the load bypasses the in-memory cache for both reading and writing; the disk cache
    * is controlled separately through diskCacheStrategy.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions skipMemoryCache(boolean skip) {
      return (GlideRequestOptions)super.skipMemoryCache(skip);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions timeout(@IntRange(from = 0L) int millis) {
      return (GlideRequestOptions)super.timeout(millis);
   }

   /**
    * The fallback is shown when the model passed to load is null, which is a separate case from
    * error.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions fallback(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.fallback(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions useAnimationPool(boolean flag) {
      return (GlideRequestOptions)super.useAnimationPool(flag);
   }

   /**
    * override(size) requests a square result, the same as override(size, size).
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions override(int size) {
      return (GlideRequestOptions)super.override(size);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.placeholder(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions dontAnimate() {
      return (GlideRequestOptions)super.dontAnimate();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeRatio) {
      return (GlideRequestOptions)super.sizeMultiplier(sizeRatio);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions fallback(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.fallback(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions error(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.error(resourceId);
   }

   /**
    * With true, the load never fetches the source and fails when nothing is cached.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions onlyRetrieveFromCache(boolean skip) {
      return (GlideRequestOptions)super.onlyRetrieveFromCache(skip);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions centerCrop() {
      return (GlideRequestOptions)super.centerCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions circleCrop() {
      return (GlideRequestOptions)super.circleCrop();
   }

   /**
    * Registers the transformation for one resource class only, such as a Transformation<Bitmap>
    * under Bitmap.class.
    */
   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions transform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.Transformation<T> transformation) {
      return (GlideRequestOptions)super.transform(resourceClass, transformation);
   }

   /**
    * Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, whose pixels cannot be read or drawn on
    * a software canvas.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions disallowHardwareConfig() {
      return (GlideRequestOptions)super.disallowHardwareConfig();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions centerInside() {
      return (GlideRequestOptions)super.centerInside();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
      return (GlideRequestOptions)super.transform(transformation);
   }

   @Override
   @Deprecated
   @SafeVarargs
   @CheckResult
   @NonNull
   public final GlideRequestOptions transforms(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
      return (GlideRequestOptions)super.transforms(transformations);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
      return (GlideRequestOptions)super.format(format);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
      return (GlideRequestOptions)super.priority(priority);
   }

   /**
    * Applies the given transformations one after another, in order, as a single combined
    * transformation.
    */
   @Override
   @SafeVarargs
   @CheckResult
   @NonNull
   public final GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
      return (GlideRequestOptions)super.transform(transformations);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions optionalTransform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
      return (GlideRequestOptions)super.optionalTransform(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.Transformation<T> transformation) {
      return (GlideRequestOptions)super.optionalTransform(resourceClass, transformation);
   }

   /**
    * Chooses what is written to and read from the disk cache, such as source data, transformed
    * results, both or none.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
      return (GlideRequestOptions)super.diskCacheStrategy(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
      return (GlideRequestOptions)super.downsample(strategy);
   }

   /**
    * Theme used when resolving drawable resource ids for placeholder, error and fallback.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
      return (GlideRequestOptions)super.theme(theme);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions override(int width, int height) {
      return (GlideRequestOptions)super.override(width, height);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
      return (GlideRequestOptions)super.signature(signature);
   }

   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
      return (GlideRequestOptions)super.set(option, value);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions decode(@NonNull Class<?> clazz) {
      return (GlideRequestOptions)super.decode(clazz);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
      return (GlideRequestOptions)super.encodeFormat(compressFormat);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions encodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
      return (GlideRequestOptions)super.encodeQuality(quality);
   }

   /**
    * The frame time is a long in microseconds, e.g. frame(1000000L) for the frame at one second.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
      return (GlideRequestOptions)super.frame(frameTimeMicros);
   }

   /**
    * Marks and locks this instance so that each later modifying call returns a changed copy
    * instead of mutating it; the shared instances from the static factories depend on this.
    */
   @Override
   @NonNull
   public GlideRequestOptions autoClone() {
      return (GlideRequestOptions)super.autoClone();
   }

   /**
    * Copies into this object the settings that the given options have set and leaves the rest
    * unchanged; with autoClone on, the merge lands on a copy instead.
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
      return (GlideRequestOptions)super.apply(options);
   }
}
