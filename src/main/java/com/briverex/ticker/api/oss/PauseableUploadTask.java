/*
 * Wraps the SDK task of one asynchronous multipart upload; the task is fixed at construction.
 */
package com.briverex.ticker.api.oss;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * A running multipart upload.
 */
public class PauseableUploadTask {
    private final OSSAsyncTask<?> task;

    public PauseableUploadTask(OSSAsyncTask<?> task) {
        this.task = task;
    }
}
