/*
 * Shared HTTP layer for the app's server calls. One static OkHttpClient stamps every request with
 * the current user's token and sends it asynchronously. The JSON envelope of code, message and
 * data array is parsed, and the outcome goes to a callback on the main thread. Subclasses build a
 * Request and pass it to an enqueue overload, choosing either the whole list or only its first
 * item. Host, base URL, OSS settings, Gson and the current user are static and shared by every
 * subclass, so init must run before any request. Every failure also reaches the optional global
 * FailureListener.
 */
package com.briverex.ticker.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.briverex.ticker.api.result.Result;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.User;
import com.briverex.ticker.api.utils.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class Api {
    public static final String VERSION = "v1";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Replaced by init when it is given a non-empty host; getPublicMoments reads it at call time.
     */
    public static String HOST = "http://192.168.31.63:8090";

    /**
     * Recomputed by init, but subclasses copy it into their own URL constants when their class is
     * first loaded, so init must set the host before those classes are touched.
     */
    public static String BASE_URL = HOST + "/" + VERSION;

    /**
     * init overwrites both OSS values on every call, even with empty values.
     */
    public static String OSS_ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    public static String OSS_BUCKET = "we-moment";

    private static Api instance;
    /**
     * Current user, shared by every subclass; while null, requests carry the fallback token.
     */
    private static User user;

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    /**
     * The token interceptor runs before the logging one, so logged requests include the token
     * header, hence the redaction below. It calls getAccessToken for each request, so setUser
     * takes effect on the next call without rebuilding the client. header() replaces any token
     * header a caller already set. All three timeouts are one minute.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).addInterceptor(new Interceptor() {
        @Override
        public Response intercept (Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                    .header("token", getAccessToken())
                    .method(request.method(), request.body())
                    .build());
        }
    }).addInterceptor(loggingInterceptor).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();

    /**
     * Assigned only by the first init call; parseResult depends on it.
     */
    public static Gson gson;
    private static final String TAG = "API";
    /**
     * Set by init and told of every error before the per-call callback.
     */
    public static FailureListener failureListener;

    static {
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // keep the access token out of the request logs
        loggingInterceptor.redactHeader("token");
    }

    /**
     * Turns an exception into a ResultError, starting from CODE_FAIL and narrowing by type. A
     * refused connection counts as a timeout, so both get CODE_TIMEOUT and the timeout message.
     * The global listener runs on the current thread, usually OkHttp's, while the per-call
     * callback is posted to handler. callback is an Object so both callback kinds share this path;
     * any other type receives nothing.
     */
    private void failure (final Context context, Handler handler, final Object callback, Exception e) {
        final ResultError error = new ResultError();
        error.setCode(ResultError.CODE_FAIL);
        error.setException(e);

        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            error.setCode(ResultError.CODE_TIMEOUT);
            error.setMessage(context.getString(R.string.connection_timeout));
        } else if (e instanceof NoRouteToHostException) {
            error.setCode(ResultError.CODE_FAIL_TO_CONNECT_HOST);
            error.setMessage(context.getString(R.string.fail_to_connect_host));
        } else {
            error.setMessage(e.getMessage());
        }

        if (failureListener != null) {
            failureListener.onFailure(error);
        }
        handler.post(new Runnable() {
            @Override
            public void run () {
                if (callback instanceof ResultsCallback) {
                    ((ResultsCallback) callback).onFailure(error);
                } else if (callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onFailure(error);
                }
            }
        });
    }

    /**
     * Returns a fixed fallback string while no user is set, so requests always have a token value.
     */
    public static String getAccessToken () {
        return user == null ? "default" : user.getAccessToken();
    }

    public static User getUser () {
        return user;
    }

    /**
     * Every call refreshes the listener, OSS values and BASE_URL, but the instance and Gson are
     * made only once. Example: init(ctx, "", ...) leaves HOST as it was and rebuilds BASE_URL as
     * HOST + "/v1".
     */
    public static Api init (Context context, String host, String ossEndpoint, String ossBucket, FailureListener listener) {
        failureListener = listener;
        OSS_ENDPOINT = ossEndpoint;
        OSS_BUCKET = ossBucket;
        if (!TextUtils.isEmpty(host)) {
            HOST = host;
        }

        BASE_URL = HOST + "/" + VERSION;
        if (instance == null) {
            instance = new Api();
            gson = GsonUtil.getGson();
        }
        return instance;
    }


    public static void setUser (User user) {
        Api.user = user;
    }

    /**
     * Delivers the whole data array. The HTTP status is not consulted: any body is parsed, and the
     * envelope code alone decides success or failure.
     */
    public <T> void enqueue (final Context context, Request request, final Class<T> clazz, final ResultsCallback<T> callback) {
        final Handler handler = new Handler(context.getMainLooper());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure (Call call, final IOException e) {
                failure(context, handler, callback, e);
            }

            @Override
            public void onResponse (Call call, Response response) {
                try {
                    // string() reads and closes the body, so it can be read only once.
                    String json = response.body().string();
                    final Result<T> result = parseResult(json, clazz);
                    // A non-zero envelope code is a server error; the listener and then the
                    // callback run, in that order, on the main thread.
                    if (result.getCode() != 0) {
                        final ResultError error = new ResultError();
                        error.setCode(result.getCode());
                        error.setData(result.getData());
                        error.setMessage(result.getMessage());
                        handler.post(new Runnable() {
                            @Override
                            public void run () {
                                if (failureListener != null) {
                                    failureListener.onFailure(error);
                                }
                                callback.onFailure(error);
                            }
                        });
                    } else {
                        final List<T> data = result.getData();
                        handler.post(new Runnable() {
                            @Override
                            public void run () {
                                callback.onSuccess(data);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors, such as a body that is not JSON or lacks code, end here as
                    // CODE_FAIL with the exception's message.
                    failure(context, handler, callback, e);
                }
            }
        });
    }

    /**
     * Form requests built from this carry the token in the body as well as in the header.
     */
    protected FormBody.Builder getBodyBuilder () {
        FormBody.Builder builder = new FormBody.Builder().add("token", getAccessToken());
        return builder;
    }

    /**
     * A new Handler on the context's main looper is made for each call.
     */
    protected void onMainThread (final Context context, Runnable runnable) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(runnable);
    }

    /**
     * Reads the envelope by hand and lets Gson map only the data array. Example:
     * {"code":0,"data":[{...},{...}]} gives code 0, message "" because message is absent, and a
     * two-item list. A missing code throws, and so does a data value that is not an array, because
     * getAsJsonArray casts.
     */
    protected <T> Result<T> parseResult (String json, Class<T> clazz) {
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        int code = object.get("code").getAsInt();
        JsonElement message = object.get("message");
        String msg = message == null ? "" : message.getAsString();
        JsonArray data = object.getAsJsonArray("data");

        Result<T> result = new Result<>();
        result.setCode(code);
        result.setMessage(msg);

        // "data" is always a JSON array of clazz items
        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        List<T> list = gson.fromJson(data, type);
        result.setData(list);

        return result;
    }

    /**
     * Delivers success on the main thread by default.
     */
    public <T> void enqueue (final Context context, Request request, final Class<T> clazz, final ResultCallback<T> callback) {
        enqueue(context, request, clazz, callback, true);
    }

    /**
     * Same flow as the list overload, but it hands on only the first element of data, or null when
     * data is empty or absent. onMainThread affects success only: with false, onSuccess runs on
     * OkHttp's callback thread, while failures are still posted to the main thread.
     */
    public <T> void enqueue (final Context context, Request request, final Class<T> clazz, final ResultCallback<T> callback, final boolean onMainThread) {
        final Handler handler = new Handler(context.getMainLooper());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure (Call call, final IOException e) {
                failure(context, handler, callback, e);
            }

            @Override
            public void onResponse (Call call, Response response) {
                try {
                    String json = response.body().string();
                    final Result<T> result = Api.this.parseResult(json, clazz);
                    if (result.getCode() != 0) {
                        final ResultError error = new ResultError();
                        error.setCode(result.getCode());
                        error.setData(result.getData());
                        error.setMessage(result.getMessage());
                        handler.post(new Runnable() {
                            @Override
                            public void run () {
                                if (failureListener != null) {
                                    failureListener.onFailure(error);
                                }
                                callback.onFailure(error);
                            }
                        });
                    } else {
                        final List<T> data = result.getData();
                        final T entity;
                        if (data != null && data.size() > 0) {
                            entity = data.get(0);
                        } else {
                            entity = null;
                        }
                        if (onMainThread) {
                            handler.post(new Runnable() {
                                @Override
                                public void run () {
                                    callback.onSuccess(entity);
                                }
                            });
                        } else {
                            callback.onSuccess(entity);
                        }
                    }
                } catch (Exception e) {
                    failure(context, handler, callback, e);
                }
            }
        });
    }

    public interface FailureListener {
        void onFailure (ResultError result);
    }

    public interface ResultCallback<T> {
        void onSuccess (T result);

        void onFailure (ResultError error);
    }

    public interface ResultsCallback<T> {
        void onSuccess (List<T> result);

        void onFailure (ResultError error);
    }

    /**
     * position is the file's index in the input list, and onFinish comes once, after every file
     * has either succeeded or failed.
     */
    public interface BatchResultsCallback<T> {
        void onProgress (int position, int size, T result);

        void onFailure (int position, ResultError error);

        void onFinish ();
    }

}
