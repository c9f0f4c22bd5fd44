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

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * This class offers static entry points only, and the private constructor keeps it from being
 * instantiated.
 */
public final class GlideHelper {
   private GlideHelper() {
   }

   @Nullable
   public static File getDiskCacheFile(@NonNull Context context, @NonNull String key) {
      return c_2.a(context, key);
   }

   @Nullable
   public static File getCacheDir(@NonNull Context context) {
      return c_2.c(context);
   }

   @NonNull
   public static GlideRequests getRequestManager(@NonNull Context context) {
      // The cast assumes the returned object is a GlideRequests, as in each with overload below.
      // Any other type fails here with ClassCastException.
      return (GlideRequests)c_2.e(context);
   }

   @NonNull
   public static GlideRequests with(@NonNull Activity activity) {
      return (GlideRequests)c_2.a(activity);
   }

   @NonNull
   public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
      return (GlideRequests)c_2.a(fragmentActivity);
   }

   @NonNull
   public static GlideRequests with(@NonNull Fragment fragment) {
      return (GlideRequests)c_2.a(fragment);
   }

   @Deprecated
   @NonNull
   public static GlideRequests with(@NonNull android.app.Fragment fragment) {
      return (GlideRequests)c_2.a(fragment);
   }

   @NonNull
   public static GlideRequests with(@NonNull View view) {
      return (GlideRequests)c_2.a(view);
   }

   @NonNull
   public static c_2 getGlide(@NonNull Context context) {
      return c_2.a(context);
   }

   @Deprecated
   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void initGlide(c_2 glide) {
      c_2.a(glide);
   }

   /**
    * These are public only for tests, per VisibleForTesting. SuppressLint silences lint warnings
    * on the test-only calls made inside them.
    */
   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void initGlide(@NonNull Context context, @NonNull d_2 builder) {
      c_2.a(context, builder);
   }

   @SuppressLint({"VisibleForTests"})
   @VisibleForTesting
   public static void tearDown() {
      c_2.j();
   }
}
