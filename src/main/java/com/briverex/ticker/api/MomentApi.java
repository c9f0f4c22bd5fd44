/*
 * Moment endpoints on the shared Api client: listing, paging through public moments, share lookup,
 * sharing one or many, upload and delete. Each method builds an OkHttp Request and passes it to
 * the list or single-item enqueue with the expected element type. Where a method sends moments, it
 * first serializes them to a JSON body. The URL constants are fixed from BASE_URL when the class
 * is first loaded, while getPublicMoments builds its URL from HOST at call time.
 */
package com.briverex.ticker.api;

import android.content.Context;

import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.utils.GsonUtil;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MomentApi extends Api {
    /**
     * Serves GET listing, POST upload and DELETE removal alike; the HTTP method tells them apart.
     */
    public static final String URL_MOMENTS = Api.BASE_URL + "/moments";
    public static final String URL_MOMENT_PUBLISH = Api.BASE_URL + "/moments/publish";
    public static final String URL_MOMENTS_SHARE = Api.BASE_URL + "/moments/share";
    public static final String URL_MOMENTS_PUBLIC = Api.BASE_URL + "/moments/public";
    public static final String URL_MOMENTS_SHARE_WEB = Api.BASE_URL + "/moments/share/web";
    /**
     * Relative path joined onto HOST by getPublicMoments; it spells out the version segment
     * itself.
     */
    public static final String PATH_MOMENTS_PUBLIC = "v1/moments/public";


    private static MomentApi instance;

    public static MomentApi getInstance () {
        if (instance == null) {
            instance = new MomentApi();
        }
        return instance;
    }

    public void getMoments (Context context, ResultsCallback<WebMoment> callback) {
        Request request = new Request.Builder().url(URL_MOMENTS).get().build();
        enqueue(context, request, WebMoment.class, callback);
    }


    /**
     * addPathSegments splits the path on slashes, and HttpUrl encodes each query value. Example:
     * page 2 and pageSize 20 give
     * .../v1/moments/public?label=...&orderBy=...&direction=...&page=2&size=20.
     */
    public void getPublicMoments (Context context, String label, String orderBy, String direction, int page, int pageSize, ResultsCallback<WebMoment> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(HOST).newBuilder()
                .addPathSegments(PATH_MOMENTS_PUBLIC)
                .addQueryParameter("label", label)
                .addQueryParameter("orderBy", orderBy)
                .addQueryParameter("direction", direction)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(pageSize));
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        enqueue(context, request, WebMoment.class, callback);
    }

    public void getShareMoments (Context context, String id, ResultsCallback<WebMoment> callback) {
        // id is concatenated as given, not encoded, so it must already be a valid query value.
        Request request = new Request.Builder().url(URL_MOMENTS_SHARE + "?key=" + id)
                .get()
                .header("content-type", "application/json")
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }

    /**
     * Expects the reply's data array to hold strings and hands back its first element, or null if
     * it is empty. The token header set here is set again, to the same value, by the client
     * interceptor.
     */
    public void shareMoment (Context context, WebMoment moment, ResultCallback<String> callback) {
        String json = GsonUtil.getGson().toJson(moment);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(URL_MOMENTS_SHARE_WEB)
                .header("token", getAccessToken())
                .post(requestBody)
                .header("content-type", "application/json")
                .build();
        enqueue(context, request, String.class, callback);
    }

    public void shareMoments (Context context, List<WebMoment> moments, ResultsCallback<String> callback) {
        String json = GsonUtil.getGson().toJson(moments);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(URL_MOMENTS_SHARE)
                .post(requestBody)
                .header("content-type", "application/json")
                .build();
        enqueue(context, request, String.class, callback);
    }

    public void uploadMoments (Context context, List<WebMoment> moments, ResultsCallback<WebMoment> callback) {
        String json = GsonUtil.getGson().toJson(moments);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(URL_MOMENTS)
                .post(requestBody)
                .header("content-type", "application/json")
                .header("token", getAccessToken())
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }

    public void deleteMoments (Context context, List<WebMoment> moments, ResultsCallback<WebMoment> callback) {
        String json = GsonUtil.getGson().toJson(moments);
        RequestBody requestBody = RequestBody.create(JSON, json);
        // DELETE with a JSON body listing the moments to remove; the reply is read as WebMoment
        // items.
        Request request = new Request.Builder().url(URL_MOMENTS)
                .header("token", getAccessToken())
                .delete(requestBody)
                .build();
        enqueue(context, request, WebMoment.class, callback);
    }
}
