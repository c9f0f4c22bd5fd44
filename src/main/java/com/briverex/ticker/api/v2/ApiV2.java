/*
 * Sends prepared OkHttp requests asynchronously and turns their JSON replies into either one
 * object or a list, using the Gson held by Api. Both enqueue overloads post their success results
 * to a Handler on the Context's main looper. Every failure path, whether a network IOException, a
 * non-2xx status or a parse error, goes through failure(), which builds a ResultError, notifies
 * the global listener and then posts the error to the callback. Subclass URL constants read
 * BASE_URL once, when their class loads, so init() has to run before those classes are first used.
 */
package com.briverex.ticker.api.v2;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.R;
import com.briverex.ticker.api.result.HttpException;
import com.briverex.ticker.api.result.ResultError;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ApiV2 extends Api {

    static final String VERSION = "v2";

    /**
     * Built from HOST when the class loads and rebuilt by init() once Api.init has set HOST.
     */
    public static String BASE_URL = String.format("%s/%s", HOST, VERSION);

    private static ApiV2 instance;

    private static final String TAG = "API-V2";

    /**
     * The code starts at CODE_FAIL and is replaced only by the branches below; a 503 reply, for
     * example, becomes code 503 with the request-failed message formatted with 503.
     */
    private <E extends Exception> void failure(final Context context, Handler handler, final Object callback, E exception) {
        final ResultError error = new ResultError();
        error.setCode(ResultError.CODE_FAIL);
        error.setException(exception);
        // A refused connection is reported with the same timeout code and message as a socket
        // timeout.
        if (exception instanceof SocketTimeoutException || exception instanceof ConnectException) {
            error.setCode(ResultError.CODE_TIMEOUT);
            error.setMessage(context.getString(R.string.connection_timeout));
        } else if (exception instanceof NoRouteToHostException) {
            error.setCode(ResultError.CODE_FAIL_TO_CONNECT_HOST);
            error.setMessage(context.getString(R.string.fail_to_connect_host));
        } else if (exception instanceof HttpException) {
            HttpException httpException = (HttpException) exception;
            error.setCode(httpException.getCode());
            if (httpException.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                error.setMessage(context.getString(R.string.sc_unauthorized));
            } else {
                error.setMessage(context.getString(R.string.sc_request_failed, httpException.getCode()));
            }
        } else {
            // Any other exception, such as a Gson syntax error, passes its own message through,
            // which can be null.
            error.setMessage(exception.getMessage());
        }
        // The global listener runs on the calling thread, which for enqueue is OkHttp's callback
        // thread, before the callback is posted.
        if (Api.failureListener != null) {
            Api.failureListener.onFailure(error);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is typed Object so both overloads can share this method; a callback
                // of neither type receives nothing.
                if (callback instanceof ResultsCallback) {
                    ((ResultsCallback) callback).onFailure(error);
                } else if (callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onFailure(error);
                }
            }
        });
    }

    public static ApiV2 init(Context context, String host, String ossEndpoint, String ossBucket, FailureListener listener) {
        // Api.init runs first so HOST is current before BASE_URL is rebuilt below.
        Api.init(context, host, ossEndpoint, ossBucket, listener);
        if (instance == null) {
            instance = new ApiV2();
        }
        BASE_URL = String.format("%s/%s", HOST, VERSION);
        return instance;
    }

    @Override
    public <T> void enqueue(final Context context, Request request, final Class<T> clazz, final ResultsCallback<T> callback) {
        // Binding the Handler to the main looper makes onSuccess and onFailure run on the main
        // thread.
        final Handler handler = new Handler(context.getMainLooper());

        Api.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(context, handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so error replies are read too; a
                    // null body throws here and is reported through the catch below.
                    String results = response.body().string();
                    if (response.isSuccessful()) {
                        // The element class is only known at runtime, so the list type is built
                        // from it, e.g. WebLabel.class gives ArrayList<WebLabel>.
                        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
                        final List entities = Api.gson.fromJson(results, type);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(entities);
                            }
                        });
                    } else {
                        HttpException exception = new HttpException(response.code());
                        failure(context, handler, callback, exception);
                    }
                } catch (Exception e) {
                    // Parse errors and errors from reading the body arrive here and keep CODE_FAIL
                    // with the exception's message.
                    failure(context, handler, callback, e);
                }
            }
        });
    }

    @Override
    public <T> void enqueue(final Context context, Request request, final Class<T> clazz, final ResultCallback<T> callback) {
        final Handler handler = new Handler(context.getMainLooper());

        Api.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(context, handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // Here the body is read only for 2xx replies; otherwise the branch below
                        // closes it unread.
                        String results = response.body().string();
                        final T entity = Api.gson.fromJson(results, clazz);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(entity);
                            }
                        });
                    } else {
                        // The unread body still holds the connection until it is closed.
                        response.close();
                        // response.code() comes from the status line, so it is still readable
                        // after close().
                        HttpException exception = new HttpException(response.code());
                        failure(context, handler, callback, exception);
                    }
                } catch (Exception e) {
                    failure(context, handler, callback, e);
                }
            }
        });
    }

}
