/*
 * Converts between dp, sp and pixels, and reads screen size, the auto-rotate setting, a Rect saved
 * in preferences and the display-cutout safe insets, and maps a boolean to a view visibility. All
 * metrics come from Resources.getSystem(), so the conversions need no Context and reflect the
 * whole display.
 */
package com.briverex.ticker.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.preference.PreferenceManager;

import com.briverex.ticker.api.utils.GsonUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenUtils {
    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. With density
        // 2.625, 10 dp gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) ((displayMetrics.density * dp) + 0.5f);
    }

    /**
     * This multiplies by scaledDensity, which includes the user's font scale. With scaledDensity
     * 3, 14 gives 42.5, which becomes 42.
     */
    public final int pxToSp(float sp) {
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        DisplayMetrics displayMetrics = system.getDisplayMetrics();
        Intrinsics.checkExpressionValueIsNotNull(displayMetrics, "Resources.getSystem().displayMetrics");
        return (int) ((sp * displayMetrics.scaledDensity) + 0.5f);
    }

    public final int pxToDp(float px) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // With density 3, 100 px gives 33.33 + 0.5, which becomes 33.
        return (int) ((px / displayMetrics.density) + 0.5f);
    }

    private final DisplayMetrics getDisplayMetrics() {
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        DisplayMetrics displayMetrics = system.getDisplayMetrics();
        Intrinsics.checkExpressionValueIsNotNull(displayMetrics, "Resources.getSystem().displayMetrics");
        return displayMetrics;
    }

    public final int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public final int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public final boolean isAutoRotateEnabled(@NotNull ContentResolver contentResolver) {
        Intrinsics.checkParameterIsNotNull(contentResolver, "contentResolver");
        // The setting is 1 when auto-rotate is on; a missing setting counts as 0, which is off.
        return Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) == 1;
    }

    @Nullable
    public final Rect loadSavedRect(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A missing or empty preference gives null; otherwise the string is parsed as Gson JSON
        // for a Rect, and malformed JSON makes Gson throw.
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("Quu7ooth", "");
        boolean empty = true;
        if (!(string == null || string.length() == 0)) {
            empty = false;
        }
        if (empty) {
            return null;
        }
        return (Rect) GsonUtil.getGson().fromJson(string, Rect.class);
    }

    @SuppressLint("NewApi")
    @Nullable
    public final Rect getCutoutSafeInsets(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (!(rootWindowInsets == null || rootWindowInsets.getDisplayCutout() == null)) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                rect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
            }
        }
        return rect;
    }

    public final int visibilityOf(boolean visible) {
        // GONE, not INVISIBLE, is used for false, so a hidden view takes no layout space.
        return visible ? View.VISIBLE : View.GONE;
    }
}
