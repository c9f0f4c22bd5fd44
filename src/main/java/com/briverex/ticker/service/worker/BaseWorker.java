package com.briverex.ticker.service.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

/**
 * Base of the app's workers: gives them a handler on the main thread, and runs work() for those
 * that call the server.
 */
public abstract class BaseWorker extends Worker {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Runs work(): a call to the server that fails there fails the step, as an exception thrown
     * out of a worker does.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            return work();
        } catch (IOException e) {
            return Result.failure();
        }
    }

    protected Result work() throws IOException {
        return Result.success();
    }
}
