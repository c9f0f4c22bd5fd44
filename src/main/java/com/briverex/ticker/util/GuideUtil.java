/*
 * Keeps an ordered list of guide preference keys and picks the first one still switched on in the
 * default shared preferences, and plays a breathing animation on a view. The outer class and its
 * Companion share one static ArrayList, and getEnabledKey walks it in list order, so the order of
 * the strings decides which key wins.
 */
package com.briverex.ticker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.preference.PreferenceManager;

import com.briverex.ticker.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class GuideUtil {
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final ArrayList<String> keys = CollectionsKt.arrayListOf(new String[]{"the2Kiec", "vu5Chnabe", "ONgoy1ee", "OY6oZepcf", "yo9equeDa", "AhNg8ohn", "quoSa0Ldg"});

    /**
     * Returns the shared list itself, not a copy, so changes made to it change what getEnabledKey
     * scans.
     */
    public static final ArrayList getKeys() {
        return keys;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final ArrayList<String> getKeys() {
            return GuideUtil.getKeys();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the first guide key that is still enabled in the default preferences,
         * or an empty string when all of them are off.
         */
        @NotNull
        public static final String getEnabledKey(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Iterator<String> it = GuideUtil.getKeys().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // A key never written reads as true, so on first run the first key in the list is
                // returned; a key counts as off only once false is stored for it.
                if (defaultSharedPreferences.getBoolean(key, true)) {
                    return key;
                }
            }
            return "";
        }

        public static final void playBreathingAnimation(@NotNull Context context, @NotNull View view) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The animation is loaded again from R.anim.breathing_light on each call and started
            // at once on the given view.
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.breathing_light));
        }
    }
}
