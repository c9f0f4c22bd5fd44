/*
 * Shows a short toast from any thread by posting it through a Handler bound to the context's main
 * looper.
 */
package com.briverex.ticker.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.briverex.ticker.R;

public class ToastUtil {
    // 控制toast
    public static boolean enabled = true;

    public static void showToast(int errorCode, final String message, final Context context) {
        Handler uiHandler = new Handler(context.getMainLooper());

        // Error code 1003 swaps the caller's message for the user_info_expired string; any other
        // code shows the message as given.
        final String finalMessage = (errorCode == 1003 ?
                context.getString(R.string.user_info_expired) : message);

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
