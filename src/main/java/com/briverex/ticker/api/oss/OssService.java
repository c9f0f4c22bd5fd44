/*
 * Uploads local files to an Alibaba Cloud OSS bucket. A constructor either builds the OSS client
 * from STS credentials and an endpoint, or takes a ready client. Either way it creates a
 * MultiPartUploadManager with that client, the bucket and a fixed part size. asyncMultiPartUpload
 * hands large files to that manager and returns a pausable task. asyncPutImage sends a single put
 * request with metadata, an optional server callback and the caller's completion callback.
 * setBucketName and setOss change only the fields used by later single puts; the manager keeps
 * what it was given at construction.
 */
package com.briverex.ticker.api.oss;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.briverex.ticker.api.result.Credentials;

import java.io.File;
import java.util.HashMap;

public class OssService {
    private OSS oss;
    private OSSCredentialProvider credentialProvider;
    private String callbackAddress;
    private String bucket;
    /**
     * Each multipart chunk is 256 × 1024 = 262144 bytes.
     */
    private static final int partSize = 256 * 1024;
    private MultiPartUploadManager multiPartUploadManager;

    public OssService(Context context, Credentials credentials,
                      String endpoint, String bucket) {
        credentialProvider = new STSGetter(context, credentials);
        ClientConfiguration conf = new ClientConfiguration();
        // An endpoint given as an IP address (a server on this machine) has no Host of its own.
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        this.bucket = bucket;
        multiPartUploadManager = new MultiPartUploadManager(oss, bucket, partSize);

    }

    /**
     * With a client supplied from outside, credentialProvider stays unset, and callbackAddress
     * stays unset until setCallbackAddress is called.
     */
    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;

        multiPartUploadManager = new MultiPartUploadManager(oss, bucket, partSize);
    }

    /**
     * Returns null if the object name is empty or the local file is missing, so callers must check
     * for null; a null object name throws NullPointerException at the equals call.
     */
    public PauseableUploadTask asyncMultiPartUpload(String object, String localFile) {
        if (object.equals("")) {
            Log.w("AsyncMultiPartUpload", "ObjectNull");
            return null;
        }

        if (!new File(localFile).exists()) {
            Log.w("AsyncMultiPartUpload", "FileNotExist");
            Log.w("LocalFile", localFile);
            return null;
        }
        Log.d("MultiPartUpload", localFile);
        return multiPartUploadManager.asyncUpload(object, localFile);

    }

    public void asyncPutImage(String object, String localFile, HashMap<String, String> callbackVars,
                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        ObjectMetadata metadata = new ObjectMetadata();
        // Sets the object's access control to public-read, so the uploaded image can be fetched
        // without signing.
        metadata.setHeader("x-oss-object-acl", "public-read");
        asyncPutImage(object, localFile, metadata, callbackVars, completedCallback);

    }

    public void setBucketName(String bucketName) {
        this.bucket = bucketName;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * Fails quietly for an empty object name or a missing file: it logs and returns without ever
     * calling completedCallback.
     */
    public void asyncPutImage(String object, String localFile, ObjectMetadata metadata,
                              HashMap<String, String> callbackVars,
                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        if (object.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }

        if (!new File(localFile).exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucket,
                object, localFile);

        put.setMetadata(metadata);

        // A server callback is attached only once setCallbackAddress has given an address. OSS
        // fills ${object} with the stored key, and each ${x:...} placeholder comes from the
        // matching "x:" entry in callbackVars.
        if (callbackAddress != null) {
            // The double-brace initializer creates an anonymous HashMap subclass holding the two
            // callback parameters.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackAddress);
                    put("callbackBody", "filename=${object}&uuid=${x:uuid}&action=${x:action}&token=${x:token}&key=${x:key}&index=${x:index}");
                }

            });
            put.setCallbackVars(callbackVars);
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                long progress = currentSize * 100 / totalSize;

            }
        });
        // Returns at once; the SDK later reports success or failure to completedCallback.
        oss.asyncPutObject(put, completedCallback);

    }
}
