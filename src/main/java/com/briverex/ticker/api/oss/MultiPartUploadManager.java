/*
 * Starts multipart uploads of local files into one OSS bucket. The client, bucket and part size
 * are fixed at construction and shared by every call. asyncUpload builds one request for an object
 * key, starts it, and returns the running SDK task wrapped in a PauseableUploadTask.
 */
package com.briverex.ticker.api.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

/**
 * Uploads large files to one bucket in parts of partSize bytes.
 */
public class MultiPartUploadManager {
    private final OSS oss;
    private final String bucket;
    private final int partSize;

    public MultiPartUploadManager(OSS oss, String bucket, int partSize) {
        this.oss = oss;
        this.bucket = bucket;
        this.partSize = partSize;
    }

    public PauseableUploadTask asyncUpload(String object, String localFile) {
        MultipartUploadRequest request = new MultipartUploadRequest(bucket, object, localFile);
        request.setPartSize(partSize);
        // No completion callback is given here, so the upload is followed only through the
        // returned task.
        return new PauseableUploadTask(oss.asyncMultipartUpload(request, null));
    }
}
