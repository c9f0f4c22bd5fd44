/*
 * start parks the callback in a static field and launches this activity; onCreate takes it out,
 * clears the field and calls it. The callback goes through static state because an intent cannot
 * carry the object. Only one callback can wait at a time: a second start before onCreate replaces
 * it.
 */
package com.briverex.ticker.util.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * STAND-IN for the ad SDK's screen (the GDT rewarded-video activity, not served by any registry).
 * The real screen shows an ad on a translucent activity and reports its close through
 * {@link AdCallback}. Here no ad is shown: the activity reports the ad as closed at once and
 * finishes, so the code waiting for the ad goes on.
 */
public class UtilsTransActivity extends Activity {

    /** Told when the ad is closed. */
    public static class AdCallback {
        public void onADClose() {
        }
    }

    /** The callback of the screen being started; a callback cannot travel in the intent. */
    private static AdCallback pendingCallback;

    public static void start(Activity activity, @Nullable Bundle extras, AdCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, UtilsTransActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCallback callback = pendingCallback;
        // The field is cleared before the call, so one callback fires at most once.
        pendingCallback = null;
        if (callback != null) {
            callback.onADClose();
        }
        finish();
    }
}
