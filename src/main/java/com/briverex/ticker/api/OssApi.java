/*
 * Uploads image files to OSS. It first asks the server for temporary credentials for an action,
 * then puts each file with custom metadata and a server callback address. The callback's reply is
 * read with the same envelope parsing as HTTP calls. The single-file path reports one OssFile or
 * one error. The batch path reports each file by its list position and counts ended uploads so
 * onFinish fires exactly once. Both need init and setUser first, since the endpoint, bucket, user
 * uuid and token come from Api's static state.
 */
package com.briverex.ticker.api;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.briverex.ticker.api.oss.OssFile;
import com.briverex.ticker.api.oss.OssService;
import com.briverex.ticker.api.result.Credentials;
import com.briverex.ticker.api.result.Result;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.User;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.Request;

public class OssApi extends Api {
    public static final String URL_OSS_STS = Api.BASE_URL + "/oss/sts";
    public static final String URL_OSS_CALLBACK = Api.BASE_URL + "/oss/callback";

    public static final String OSS_ACTION_MOMENT = "moment";
    public static final String OSS_ACTION_AVATAR = "avatar";
    public static final String OSS_ACTION_PUBLIC = "public";

    public static final String OSS_HOST = "https://oss-bucket.example";

    /**
     * Keys of the custom metadata sent with each upload; the completion callbacks read x:index and
     * x:uuid back from the request's callback vars.
     */
    public static final String OSS_CUSTOM_UUID = "x:uuid";
    public static final String OSS_CUSTOM_TOKEN = "x:token";
    public static final String OSS_CUSTOM_ACTION = "x:action";
    public static final String OSS_CUSTOM_INDEX = "x:index";
    public static final String OSS_CUSTOM_KEY = "x:key";

    private static OssApi instance;

    public static OssApi getInstance () {
        if (instance == null) {
            instance = new OssApi();
        }
        return instance;
    }


    public void getFederationToken (Context context, String action, ResultCallback<Credentials> callback) {
        getFederationToken(context, action, "", callback);
    }

    /**
     * index is stored as decimal text so the completion callback can parse it back. A current user
     * must be set for the token entry.
     */
    protected HashMap<String, String> getOssCustomMetadata (String uuid, String action, int index, String accessKeyId) {
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put(OSS_CUSTOM_UUID, uuid);
        metaData.put(OSS_CUSTOM_TOKEN, Api.getUser().getAccessToken());
        metaData.put(OSS_CUSTOM_ACTION, action);
        metaData.put(OSS_CUSTOM_KEY, accessKeyId);
        metaData.put(OSS_CUSTOM_INDEX, String.valueOf(index));

        return metaData;
    }

    /**
     * Single upload with index 0.
     */
    public void uploadOssFile (Context context, OssFile file, String action, ResultCallback<OssFile> callback) {
        uploadOssFile(context, file, action, 0, callback);
    }

    /**
     * An empty list finishes at once without asking for credentials. Otherwise one credential
     * request serves the whole batch, and each file gets its own OssService. Uploads may end in
     * any order, so results carry their position instead of relying on sequence.
     */
    public void uploadOssFiles (final Context context, final List<OssFile> fileList, final String action, final BatchResultsCallback<OssFile> callback) {
        if (fileList.size() < 1) {
            callback.onFinish();
            return;
        }
        getFederationToken(context, action, new ResultCallback<Credentials>() {
            @Override
            public void onSuccess (Credentials credentials) {
                // Advances for missing files too, so positions always match fileList.
                int index = 0;
                // Counts the files whose upload has ended, in whatever order they end.
                final AtomicInteger ended = new AtomicInteger();
                for (OssFile file : fileList) {
                    File realFile = file.getFile();
                    // A missing file fails at once and still counts as ended; if every file is
                    // missing, onFinish fires from this loop.
                    if (realFile == null || !realFile.exists()) {
                        final ResultError error = new ResultError();
                        error.setCode(ResultError.CODE_FILE_NOT_EXISTS);
                        error.setMessage(context.getString(R.string.file_not_exists));
                        callback.onFailure(index, error);
                        // Example: with three files where the second is missing, ended becomes 1
                        // here, and onFinish waits for the other two uploads to bring it to 3.
                        if (ended.incrementAndGet() == fileList.size()) {
                            callback.onFinish();
                        }
                        index++;
                        continue;
                    }

                    final User user = getUser();
                    OssService ossService = new OssService(context, credentials, OSS_ENDPOINT, OSS_BUCKET);
                    // Metadata takes index before the increment, while the key below uses it
                    // after. So the first file is sent with x:index 0 and a key ending in -1.png.
                    HashMap<String, String> metaData = getOssCustomMetadata(file.getUuid(), action, index, credentials.getAccessKeyId());
                    index++;

                    ossService.setCallbackAddress(URL_OSS_CALLBACK);
                    // The file's place in the list keeps keys apart within one millisecond.
                    ossService.asyncPutImage(action + "/" + user.getUuid() + "/" + System.currentTimeMillis() + "-" + index + ".png", realFile.getPath(), metaData, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess (PutObjectRequest request, PutObjectResult result) {
                            // Reads the position back from the callback vars, because the loop's
                            // index has moved on by the time an upload ends.
                            int index = Integer.parseInt(request.getCallbackVars().get(OSS_CUSTOM_INDEX));
                            String responseBody = result.getServerCallbackReturnBody();
                            // The OSS server callback replies with the same code, message and data
                            // envelope, and data[0] is taken as the file's URL.
                            Result<String> originResult = parseResult(responseBody, String.class);
                            if (originResult.getCode() != 0) {
                                final ResultError error = new ResultError();
                                error.setCode(originResult.getCode());
                                error.setMessage(originResult.getMessage());
                                callback.onFailure(index, error);
                            } else {
                                List<String> urls = originResult.getData();
                                // A success code with no URL still counts as a failure, with
                                // CODE_EMPTY_RESULT.
                                if (urls == null || urls.size() == 0) {
                                    final ResultError error = new ResultError();
                                    error.setCode(ResultError.CODE_EMPTY_RESULT);
                                    error.setMessage(originResult.getMessage());
                                    callback.onFailure(index, error);
                                } else {
                                    OssFile ossFile = new OssFile();
                                    ossFile.setUuid(request.getCallbackVars().get(OSS_CUSTOM_UUID));
                                    ossFile.setUrl(urls.get(0));
                                    callback.onProgress(index, fileList.size(), ossFile);
                                }
                            }
                            // Every outcome counts once, success or failure, so onFinish fires
                            // once after the last upload ends.
                            if (ended.incrementAndGet() == fileList.size()) {
                                callback.onFinish();
                            }
                        }

                        @Override
                        public void onFailure (PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            final ResultError error = new ResultError();
                            int index = Integer.parseInt(request.getCallbackVars().get(OSS_CUSTOM_INDEX));
                            error.setCode(ResultError.CODE_FAIL);
                            // The service exception's raw message wins over the client one; with
                            // neither, the message is empty.
                            String errorMessage = clientException == null ? "" : clientException.getLocalizedMessage();
                            error.setMessage(serviceException == null ? errorMessage : serviceException.getRawMessage());
                            callback.onFailure(index, error);
                            if (ended.incrementAndGet() == fileList.size()) {
                                callback.onFinish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure (ResultError error) {
                // No file can go up without credentials: each one has failed.
                for (int index = 0; index < fileList.size(); index++) {
                    callback.onFailure(index, error);
                }
                // onFinish still follows, once, after every position has been failed.
                callback.onFinish();
            }
        });
    }

    /**
     * Posts the action, with the token field, as a form to the credentials endpoint. Success comes
     * back on OkHttp's thread, not the main thread, so the upload callbacks start off the main
     * thread. Failures are still posted to the main thread.
     */
    public void getFederationToken (Context context, String action, String token, ResultCallback<Credentials> callback) {
        FormBody body = getBodyBuilder().add("action", action).build();
        Request request = new Request.Builder().url(URL_OSS_STS).post(body).build();
        enqueue(context, request, Credentials.class, callback, false);
    }

    /**
     * Unlike the batch path, the metadata uuid here is the user's uuid, and the key has no
     * position suffix: action/user uuid/millis.png. If credentials come back null, neither
     * callback method is called.
     */
    protected void uploadOssFile (final Context context, final OssFile ossFile, final String action, final int index, final ResultCallback<OssFile> callback) {
        getFederationToken(context, action, new ResultCallback<Credentials>() {
            @Override
            public void onSuccess (Credentials credentials) {
                if (credentials != null) {
                    final User user = getUser();
                    OssService ossService = new OssService(context, credentials, OSS_ENDPOINT, OSS_BUCKET);
                    HashMap<String, String> metaData = getOssCustomMetadata(user.getUuid(), action, index, credentials.getAccessKeyId());

                    ossService.setCallbackAddress(URL_OSS_CALLBACK);
                    ossService.asyncPutImage(action + "/" + user.getUuid() + "/" + System.currentTimeMillis() + ".png", ossFile.getFile().getPath(), metaData, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess (PutObjectRequest request, PutObjectResult result) {
                            String responseBody = result.getServerCallbackReturnBody();
                            Result<String> originResult = parseResult(responseBody, String.class);
                            if (originResult.getCode() != 0) {
                                final ResultError error = new ResultError();
                                error.setCode(originResult.getCode());
                                error.setMessage(originResult.getMessage());
                                callback.onFailure(error);
                            } else {
                                List<String> urls = originResult.getData();
                                if (urls == null || urls.size() == 0) {
                                    final ResultError error = new ResultError();
                                    error.setCode(ResultError.CODE_EMPTY_RESULT);
                                    error.setMessage(originResult.getMessage());
                                    callback.onFailure(error);
                                } else {
                                    OssFile ossFile = new OssFile();
                                    // The uuid reported back is whatever x:uuid the request
                                    // carried, here the user's uuid.
                                    ossFile.setUuid(request.getCallbackVars().get(OSS_CUSTOM_UUID));
                                    ossFile.setUrl(urls.get(0));
                                    callback.onSuccess(ossFile);
                                }
                            }
                        }

                        @Override
                        public void onFailure (PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            final ResultError error = new ResultError();
                            error.setCode(ResultError.CODE_FAIL);
                            String errorMessage = clientException == null ? "" : clientException.getLocalizedMessage();
                            error.setMessage(serviceException == null ? errorMessage : serviceException.getRawMessage());
                            callback.onFailure(error);
                        }
                    });
                }
            }

            @Override
            public void onFailure (ResultError error) {
                callback.onFailure(error);
            }
        });
    }
}
