/*
 * Builds five one-time requests, tagged by direction, and enqueues them as one sequential
 * WorkManager chain: image upload, moment upload, label upload, moment download, then label
 * download. It then polls the WorkInfo of the final request every 200 ms until that request
 * finishes or this worker is stopped. Failure is returned unless the request succeeded; otherwise
 * the worker waits on a latch until the listener has written the sync timestamp on the application
 * executor.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import com.briverex.ticker.MyApplication;

import org.joda.time.DateTime;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;

/**
 * Chains the upload and download workers, then blocks until the chain has run and, when it
 * succeeded, the completion listener has stored the timestamp.
 */
public final class SyncWorker extends Worker {
    /**
     * Each request in the chain carries one of these tags, which marks it as an upload or a
     * download step.
     */
    private final String UPLOAD_TAG = "upload";
    private final String DOWNLOAD_TAG = "download";
    @NotNull
    private final Context context;

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    @Override
    public ListenableWorker.Result doWork() {
        OneTimeWorkRequest uploadImageRequest = new OneTimeWorkRequest.Builder(UploadImageWorker.class)
                .addTag(UPLOAD_TAG).build();
        OneTimeWorkRequest uploadMomentRequest = new OneTimeWorkRequest.Builder(UploadMomentWorker.class)
                .addTag(UPLOAD_TAG).build();
        OneTimeWorkRequest uploadLabelRequest = new OneTimeWorkRequest.Builder(UploadLabelWorker.class)
                .addTag(UPLOAD_TAG).build();
        OneTimeWorkRequest downloadMomentRequest = new OneTimeWorkRequest.Builder(DownloadMomentWorker.class)
                .addTag(DOWNLOAD_TAG).build();
        OneTimeWorkRequest downloadLabelRequest = new OneTimeWorkRequest.Builder(DownloadLabelWorker.class)
                .addTag(DOWNLOAD_TAG).build();
        // With then(), a step starts only after the previous one succeeds, and a failed step makes
        // its dependents fail too. The state of the last request therefore reflects the whole
        // chain.
        Operation operation = WorkManager.getInstance(context).beginWith(uploadImageRequest).then(uploadMomentRequest)
                .then(uploadLabelRequest).then(downloadMomentRequest).then(downloadLabelRequest).enqueue();
        // This latch of one is released only by saveSyncTime, so doWork returns only after the
        // timestamp has been put into preferences.
        CountDownLatch latch = new CountDownLatch(1);
        ListenableFuture<Operation.State.SUCCESS> result = operation.getResult();
        // Remember when the last sync finished
        Runnable saveSyncTime = () -> {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            // The stored value is epoch milliseconds from Joda's DateTime.now(). apply() updates
            // the in-memory preferences at once and writes them to disk asynchronously.
            editor.putLong("Wangie0g", DateTime.now().getMillis()).apply();
            latch.countDown();
        };
        ThreadPoolExecutor executor = MyApplication.Companion.getExecutor();
        // A missing executor throws out of doWork before any polling starts.
        if (executor == null) {
            throw new NullPointerException();
        }
        try {
            // The result completes once the chain is enqueued, not once it has run: the time is
            // stored only after the chain's last step has succeeded.
            WorkInfo last = null;
            // If the worker is stopped before the first poll, last stays null and the check below
            // returns failure.
            while (!isStopped() && (last == null || !last.getState().isFinished())) {
                Thread.sleep(200);
                last = WorkManager.getInstance(context).getWorkInfoById(downloadLabelRequest.getId()).get();
            }
            // This covers a FAILED or CANCELLED final request, and also a loop that ended because
            // the worker was stopped.
            if (last == null || last.getState() != WorkInfo.State.SUCCEEDED) {
                return ListenableWorker.Result.failure();
            }
            // If the future has already completed, the listener runs promptly on the executor;
            // otherwise it runs when the future completes.
            result.addListener(saveSyncTime, executor);
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return ListenableWorker.Result.success();
    }

    public SyncWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }
}
