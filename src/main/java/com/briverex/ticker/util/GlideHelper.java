/*
 * Static shortcuts to Glide's singleton entry points, returning request managers cast to
 * GlideRequests, plus cache-directory lookup and test-only init and teardown.
 */
package com.briverex.ticker.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
   private GlideHelper() {
   }

   /**
    * Returns the subdirectory named key inside Glide's photo cache directory, or null when no
    * cache directory is available.
    */
   @Nullable
   public static File getDiskCacheFile(@NonNull Context context, @NonNull String key) {
      return Glide.getPhotoCacheDir(context, key);
   }

   @Nullable
   public static File getCacheDir(@NonNull Context context) {
      return Glide.getPhotoCacheDir(context);
   }

   /**
    * Each of these calls casts Glide's RequestManager to GlideRequests; if Glide does not produce
    * that type, the cast throws ClassCastException.
    */
   @NonNull
   public static GlideRequests getRequestManager(@NonNull Context context) {
      return (GlideRequests)Glide.with(context);
   }

   /**
    * The Activity and Fragment overloads tie requests to that component's lifecycle, while the
    * Context overload above may fall back to the application's lifetime.
    */
   @NonNull
   public static GlideRequests with(@NonNull Activity activity) {
      return (GlideRequests)Glide.with(activity);
   }

   @NonNull
   public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
      return (GlideRequests)Glide.with(fragmentActivity);
   }

   @NonNull
   public static GlideRequests with(@NonNull Fragment fragment) {
      return (GlideRequests)Glide.with(fragment);
   }

   @Deprecated
   @NonNull
   public static GlideRequests with(@NonNull android.app.Fragment fragment) {
      return (GlideRequests)Glide.with(fragment);
   }

   /**
    * Glide finds the Activity or Fragment hosting the view and uses its lifecycle.
    */
   @NonNull
   public static GlideRequests with(@NonNull View view) {
      return (GlideRequests)Glide.with(view);
   }

   @NonNull
   public static Glide getGlide(@NonNull Context context) {
      return Glide.get(context);
   }

   @Deprecated
   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void initGlide(Glide glide) {
      Glide.init(glide);
   }

   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
      Glide.init(context, builder);
   }

   /**
    * Releases the Glide singleton so the next Glide.get or initGlide builds a new one.
    */
   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void tearDown() {
      Glide.tearDown();
   }
}
