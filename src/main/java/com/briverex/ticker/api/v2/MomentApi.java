/*
 * Builds requests for the moments endpoints, serialising WebMoment data to JSON with GsonUtil's
 * Gson and enqueuing it through ApiV2. Delete, upload and single-moment share attach the access
 * token as a "token" header; listing, fetching a share by key and sharing a list send no token.
 * Replies come back as WebMoment lists, except the share calls, which parse their replies as
 * String.
 */
package com.briverex.ticker.api.v2;

import android.content.Context;

import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.utils.GsonUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

public class MomentApi extends ApiV2 {
    private static MomentApi instance;

    /**
     * All three URLs are fixed from BASE_URL when the class loads, as in the other endpoint
     * classes.
     */
    public final static String URL = String.format("%s/moments", BASE_URL);

    public final static String URL_MOMENTS_SHARE = String.format("%s/moments/share", BASE_URL);
    public final static String URL_MOMENTS_SHARE_WEB = String.format("%s/moments/share/web", BASE_URL);

    public static MomentApi getInstance() {
        if (instance == null) {
            instance = new MomentApi();
        }
        return instance;
    }

    public void deleteMoments(Context context, List<WebMoment> moments, ResultsCallback<WebMoment> callback) {
        // The moments to delete go as a JSON array in the DELETE body, with the token header
        // identifying the user.
        RequestBody body = RequestBody.create(JSON, GsonUtil.getGson().toJson(moments));
        Request request = new Request.Builder().url(URL)
                .header("token", getAccessToken())
                .delete(body)
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }

    public void getMoments(Context context, ResultsCallback<WebMoment> callback) {
        Request request = new Request.Builder().url(URL).get().build();
        enqueue(context, request, WebMoment.class, callback);
    }

    public void getShareMoments(Context context, String key, ResultsCallback<WebMoment> callback) {
        // The key is appended as the query parameter exactly as passed in.
        Request request = new Request.Builder()
                .url(URL_MOMENTS_SHARE + "?key=" + key)
                .get()
                .header("content-type", "application/json")
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }

    /**
     * The reply body is parsed by Gson as a String, so it is expected to be a JSON string.
     */
    public void shareMoment(Context context, WebMoment momentShare, ResultCallback<String> callback) {
        RequestBody body = RequestBody.create(JSON, GsonUtil.getGson().toJson(momentShare));
        Request request = new Request.Builder()
                .url(URL_MOMENTS_SHARE_WEB)
                .header("token", getAccessToken())
                .post(body)
                .header("content-type", "application/json")
                .build();
        enqueue(context, request, String.class, callback);
    }

    public void shareMoments(Context context, List<WebMoment> moment, ResultsCallback<String> callback) {
        RequestBody body = RequestBody.create(JSON, GsonUtil.getGson().toJson(moment));
        // The list is posted without a token header, and each element of the reply array is parsed
        // as a String.
        Request request = new Request.Builder().url(URL_MOMENTS_SHARE).post(body).header("content-type", "application/json").build();
        enqueue(context, request, String.class, callback);
    }

    public void uploadMoments(Context context, List<WebMoment> moments, ResultsCallback<WebMoment> callback) {
        // Header order does not matter here; the request carries both the JSON content type and
        // the token.
        RequestBody body = RequestBody.create(JSON, GsonUtil.getGson().toJson(moments));
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .header("content-type", "application/json")
                .header("token", getAccessToken())
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }

}
