/*
 * Builds requests for the labels endpoint, sending label lists as JSON and single label names as a
 * form field. Methods that take a callback hand their request to the inherited enqueue;
 * getUpdateLabelsRequest and deleteLabelRequest return the request for the caller to send.
 */
package com.briverex.ticker.api.v2;

import android.content.Context;

import com.briverex.ticker.api.result.WebLabel;
import com.briverex.ticker.api.utils.GsonUtil;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LabelApi extends ApiV2 {

    private static LabelApi instance;

    /**
     * Fixed from BASE_URL when the class loads, so a later init() with another host does not
     * change it.
     */
    public static final String URL = String.format("%s/labels", BASE_URL);


    public static LabelApi getInstance() {
        if (instance == null) {
            instance = new LabelApi();
        }
        return instance;
    }

    public static Request getUpdateLabelsRequest(List<WebLabel> labels) {
        // GsonUtil's Gson is used, so any Joda dates in the labels go out as millisecond numbers.
        RequestBody body = RequestBody.create(GsonUtil.getGson().toJson(labels), JSON);
        return new Request.Builder().url(URL).post(body).build();
    }

    /**
     * 删除标签
     *
     * @param context  上下文
     * @param label    被删除的标签
     * @param callback 回调
     */
    public void deleteLabel(Context context, String label, ResultCallback<WebLabel> callback) {
        // The label travels as the form field "name" in a DELETE body, and the reply is parsed as
        // one WebLabel.
        RequestBody body = new FormBody.Builder().add("name", label).build();
        Request request = new Request.Builder().url(URL).delete(body).build();
        enqueue(context, request, WebLabel.class, callback);
    }

    /**
     * 删除标签
     *
     * @param context context
     * @param label   标签
     * @return 删除请求
     */
    public Request deleteLabelRequest(Context context, String label) {
        FormBody body = new FormBody.Builder().add("name", label).build();
        return new Request.Builder().url(URL).delete(body).build();
    }

    public void getLabels(Context context, ResultsCallback<WebLabel> callback) {
        Request request = new Request.Builder().url(URL).get().build();
        enqueue(context, request, WebLabel.class, callback);
    }

    /**
     * The reply to the posted list is parsed as a list of WebLabel.
     */
    public void updateLabels(Context context, List<WebLabel> labels, ResultsCallback<WebLabel> callback) {
        Request request = getUpdateLabelsRequest(labels);
        enqueue(context, request, WebLabel.class, callback);
    }

}
