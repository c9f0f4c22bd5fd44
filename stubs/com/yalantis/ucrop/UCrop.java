package com.yalantis.ucrop;

import android.content.Intent;

/**
 * Stand-in for the uCrop image cropper (not served by any registry): the members the app calls.
 */
public class UCrop {
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    /** The error a failed crop put into its result intent, or null. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
