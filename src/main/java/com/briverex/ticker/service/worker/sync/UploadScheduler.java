/*
 * Queues the three upload workers as one WorkManager chain that runs moments, then images, then
 * labels, all tagged "upload" so they can be looked up or cancelled together. Because each step
 * waits for the previous one to succeed, a failed moment upload keeps the image and label uploads
 * from running.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class UploadScheduler {
    private final String uploadTag = "upload";
    private final Context context;

    public UploadScheduler(Context context) {
        this.context = context;
    }

    public final void enqueueUploads() {
        OneTimeWorkRequest uploadImageWork =
                new OneTimeWorkRequest.Builder(UploadImageWorker.class)
                        .addTag(uploadTag)
                        .build();

        OneTimeWorkRequest uploadMomentWork =
                new OneTimeWorkRequest.Builder(UploadMomentWorker.class)
                        .addTag(uploadTag)
                        .build();

        OneTimeWorkRequest uploadLabelWork =
                new OneTimeWorkRequest.Builder(UploadLabelWorker.class)
                .addTag(this.uploadTag)
                .build();

        WorkManager
                .getInstance(context)
                .beginWith(uploadMomentWork)
                .then(uploadImageWork)
                .then(uploadLabelWork)
                .enqueue();

    }

}
