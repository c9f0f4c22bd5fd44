/*
 * getContext returns the application instance, and runOnMainThread defaults to false, so a
 * subclass runs off the main thread unless it overrides that method.
 */
package com.briverex.ticker.util.launchstarter.task;

import android.content.Context;

import com.briverex.ticker.MyApplication;

/**
 * A launch task: MyApplication runs each one once at start, on the main thread when
 * runOnMainThread() says so.
 */
public abstract class Task implements Runnable {

    public Context getContext() {
        return MyApplication.getInstance();
    }

    public boolean runOnMainThread() {
        return false;
    }
}
