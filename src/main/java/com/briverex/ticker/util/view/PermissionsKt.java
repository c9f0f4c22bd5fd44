/*
 * Checks and requests a single runtime permission. requestPermission asks only when the permission
 * is not yet granted. When it is already granted, no dialog shows and this call leads to no
 * permission-result callback. The $default variant fills in request code 1 when bit 0x2 of the
 * mask marks the third parameter as omitted.
 */
package com.briverex.ticker.util.view;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionsKt {
    public static final boolean hasPermission(Activity activity, String permission) {
        // A denied permission, or any result other than granted, gives false.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    // Default-argument entry point: the request code falls back to 1
    public static void requestPermission$default(Activity activity, String permission, int requestCode, int mask, Object handler) {
        if ((mask & 0x2) != 0) {
            requestCode = 1;
        }
        requestPermission(activity, permission, requestCode);
    }

    public static final void requestPermission(Activity activity, String permission, int requestCode) {
        if (!hasPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
        }
    }
}
