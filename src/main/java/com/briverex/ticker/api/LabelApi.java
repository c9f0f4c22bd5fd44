/*
 * Fetches the public label list through the shared list enqueue path. URL is fixed from BASE_URL
 * when this class is first loaded.
 */
package com.briverex.ticker.api;

import android.content.Context;

import com.briverex.ticker.api.result.PublicLabel;

import okhttp3.Request;

public class LabelApi extends Api {
    public static final String URL = Api.BASE_URL + "/labels";

    private static LabelApi instance;

    public static LabelApi getInstance () {
        if (instance == null) {
            instance = new LabelApi();
        }
        return instance;
    }

    public void getPublicLabels (Context context, ResultsCallback<PublicLabel> callback) {
        Request request = new Request.Builder().url(URL + "/public").get().build();
        enqueue(context, request, PublicLabel.class, callback);
    }
}
