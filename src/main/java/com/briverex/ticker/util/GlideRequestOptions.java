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

/**
 * Each override below calls super and casts the result to GlideRequestOptions, so a chain started
 * here keeps this type to the end. Each cast assumes super returned a GlideRequestOptions. A new
 * override must follow the same pattern, or chains through it fall back to the superclass type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.t.h implements Cloneable {
   /**
    * These six hold shared instances, each built on its first request with no locking. After that,
    * every caller receives the same object rather than a new one.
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
      // This calls b(boolean). a(boolean) takes the same parameter type, so the letter alone
      // decides which override runs.
      return (new GlideRequestOptions()).b(skip);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions diskCacheStrategyOf(@NonNull com.bumptech.glide.load.p.j strategy) {
      return (new GlideRequestOptions()).a(strategy);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions priorityOf(@NonNull com.bumptech.glide.i priority) {
      return (new GlideRequestOptions()).a(priority);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
      return (new GlideRequestOptions()).a(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions placeholderOf(@DrawableRes int resourceId) {
      // A placeholder by resource id goes through e(int), the error variant below uses b(int), and
      // c(int) is a third int overload. Only the letter tells them apart.
      return (new GlideRequestOptions()).e(resourceId);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions errorOf(@Nullable Drawable drawable) {
      return (new GlideRequestOptions()).c(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions errorOf(@DrawableRes int resourceId) {
      return (new GlideRequestOptions()).b(resourceId);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions downsampleOf(@NonNull com.bumptech.glide.load.r.d.p strategy) {
      return (new GlideRequestOptions()).a(strategy);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
      return (new GlideRequestOptions()).a(clazz);
   }

   /**
    * The FloatRange and IntRange bounds on these factories and their overrides are checked by lint
    * only, not at run time. An out-of-range value such as 1.5f is passed on unchanged.
    */
   @CheckResult
   @NonNull
   public static GlideRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeRatio) {
      return (new GlideRequestOptions()).a(sizeRatio);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions overrideOf(int width, int height) {
      return (new GlideRequestOptions()).a(width, height);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions overrideOf(int size) {
      // A single size goes through d(int), while the two-argument form uses a(int, int).
      return (new GlideRequestOptions()).d(size);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions timeoutOf(@IntRange(from = 0L) int millis) {
      return (new GlideRequestOptions()).f(millis);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
      return (new GlideRequestOptions()).a(compressFormat);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions encodeQualityOf(@IntRange(from = 0L,to = 100L) int quality) {
      return (new GlideRequestOptions()).a(quality);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
      return (new GlideRequestOptions()).a(frameTimeMicros);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions signatureOf(@NonNull com.bumptech.glide.load.g_2 signature) {
      return (new GlideRequestOptions()).a(signature);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions formatOf(@NonNull com.bumptech.glide.load.b format) {
      return (new GlideRequestOptions()).a(format);
   }

   @CheckResult
   @NonNull
   public static <T> GlideRequestOptions optionOf(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
      return (new GlideRequestOptions()).a(option, value);
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions fitCenterOf() {
      if(fitCenterOptions == null) {
         fitCenterOptions = (new GlideRequestOptions()).d().a();
      }

      return fitCenterOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions centerCropOf() {
      if(centerCropOptions == null) {
         centerCropOptions = (new GlideRequestOptions()).b().a();
      }

      return centerCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions centerInsideOf() {
      if(centerInsideOptions == null) {
         centerInsideOptions = (new GlideRequestOptions()).c().a();
      }

      return centerInsideOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions noTransformOf() {
      if(noTransformOptions == null) {
         noTransformOptions = (new GlideRequestOptions()).h().a();
      }

      return noTransformOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions noAnimationOf() {
      if(noAnimationOptions == null) {
         noAnimationOptions = (new GlideRequestOptions()).f().a();
      }

      return noAnimationOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions dontTransformOf() {
      if(dontTransformOptions == null) {
         dontTransformOptions = (new GlideRequestOptions()).g().a();
      }

      return dontTransformOptions;
   }

   @CheckResult
   @NonNull
   public static GlideRequestOptions transformOf(@NonNull com.bumptech.glide.load.n<Bitmap> transformation) {
      return (new GlideRequestOptions()).b(transformation);
   }

   /**
    * This narrows the return type so callers of clone need no cast.
    */
   @Override
   @CheckResult
   public GlideRequestOptions clone() {
      return (GlideRequestOptions)super.clone();
   }

   @Override
   @NonNull
   public GlideRequestOptions M() {
      return (GlideRequestOptions)super.M();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions N() {
      return (GlideRequestOptions)super.N();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions O() {
      return (GlideRequestOptions)super.O();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions P() {
      return (GlideRequestOptions)super.P();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions Q() {
      return (GlideRequestOptions)super.Q();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.a(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions c(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.c(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions g() {
      return (GlideRequestOptions)super.g();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions h() {
      return (GlideRequestOptions)super.h();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions b(boolean skip) {
      return (GlideRequestOptions)super.b(skip);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions d(boolean flag) {
      return (GlideRequestOptions)super.d(flag);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions f(@IntRange(from = 0L) int millis) {
      return (GlideRequestOptions)super.f(millis);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions b(@Nullable Drawable drawable) {
      return (GlideRequestOptions)super.b(drawable);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions c(boolean flag) {
      return (GlideRequestOptions)super.c(flag);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions d(int size) {
      return (GlideRequestOptions)super.d(size);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions e(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.e(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions f() {
      return (GlideRequestOptions)super.f();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@FloatRange(from = 0.0D,to = 1.0D) float sizeRatio) {
      return (GlideRequestOptions)super.a(sizeRatio);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions c(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.c(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions b(@DrawableRes int resourceId) {
      return (GlideRequestOptions)super.b(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(boolean skip) {
      return (GlideRequestOptions)super.a(skip);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions b() {
      return (GlideRequestOptions)super.b();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions d() {
      return (GlideRequestOptions)super.d();
   }

   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions b(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.n<T> transformation) {
      return (GlideRequestOptions)super.b(resourceClass, transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions e() {
      return (GlideRequestOptions)super.e();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions c() {
      return (GlideRequestOptions)super.c();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions b(@NonNull com.bumptech.glide.load.n<Bitmap> transformation) {
      return (GlideRequestOptions)super.b(transformation);
   }

   @Override
   @Deprecated
   @SafeVarargs
   @CheckResult
   @NonNull
   public final GlideRequestOptions b(@NonNull com.bumptech.glide.load.n<Bitmap>... transformations) {
      return (GlideRequestOptions)super.b(transformations);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.load.b format) {
      return (GlideRequestOptions)super.a(format);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.i priority) {
      return (GlideRequestOptions)super.a(priority);
   }

   @Override
   @SafeVarargs
   @CheckResult
   @NonNull
   public final GlideRequestOptions a(@NonNull com.bumptech.glide.load.n<Bitmap>... transformations) {
      return (GlideRequestOptions)super.a(transformations);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.load.n<Bitmap> transformation) {
      return (GlideRequestOptions)super.a(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions a(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.n<T> transformation) {
      return (GlideRequestOptions)super.a(resourceClass, transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.load.p.j strategy) {
      return (GlideRequestOptions)super.a(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.load.r.d.p strategy) {
      return (GlideRequestOptions)super.a(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@Nullable Resources.Theme theme) {
      return (GlideRequestOptions)super.a(theme);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(int width, int height) {
      return (GlideRequestOptions)super.a(width, height);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.load.g_2 signature) {
      return (GlideRequestOptions)super.a(signature);
   }

   @Override
   @CheckResult
   @NonNull
   public <T> GlideRequestOptions a(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
      return (GlideRequestOptions)super.a(option, value);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull Class<?> clazz) {
      return (GlideRequestOptions)super.a(clazz);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull Bitmap.CompressFormat compressFormat) {
      return (GlideRequestOptions)super.a(compressFormat);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@IntRange(from = 0L,to = 100L) int quality) {
      return (GlideRequestOptions)super.a(quality);
   }

   /**
    * This overloads a(int quality) by argument type alone. a(80) binds to the quality overload, so
    * a frame time needs a long literal such as a(1000000L).
    */
   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@IntRange(from = 0L) long frameTimeMicros) {
      return (GlideRequestOptions)super.a(frameTimeMicros);
   }

   @Override
   @NonNull
   public GlideRequestOptions a() {
      return (GlideRequestOptions)super.a();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequestOptions a(@NonNull com.bumptech.glide.t.a<?> options) {
      return (GlideRequestOptions)super.a(options);
   }
}
