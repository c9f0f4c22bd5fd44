/*
 * Builds user and premium requests, logging in with a WeChat code or a Google token, refreshing a
 * WeChat token, reading premium status and plans, and changing the nickname. Each method that
 * takes a callback builds one request and passes it to the inherited enqueue, choosing the list or
 * single-object form by the callback type. Premium and nickname calls add the stored access token,
 * read through the inherited no-argument getAccessToken(), as a "token" header, while the login
 * and refresh calls send their credential in a form body instead. logout() makes no request and
 * only clears the stored user.
 */
package com.briverex.ticker.api.v2;

import android.content.Context;

import com.briverex.ticker.api.result.IsPrime;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.PremiumPlan;
import com.briverex.ticker.api.result.User;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UserApi extends ApiV2 {

    private static UserApi instance;

    /**
     * These URLs are fixed from BASE_URL when the class loads.
     */
    public final static String URL_WECHAT_LOGIN = String.format("%s/wechat/login", BASE_URL);
    public final static String URL_WECHAT_REFRESH_TOKEN = String.format("%s/wechat/token", BASE_URL);
    public final static String URL_IS_PREMIUM = String.format("%s/users/premium", BASE_URL);
    public final static String URL_GOOGLE_LOGIN = String.format("%s/google/login", BASE_URL);
    public final static String URL_PREMIUM_INFO = String.format("%s/premium/info", BASE_URL);
    public final static String URL_PREMIUM_PRODUCT = String.format("%s/premium", BASE_URL);
    public final static String URL_USER_UPDATE_NICK = String.format("%s/users/nick", BASE_URL);

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * Overloads the inherited getAccessToken(): this one posts the WeChat code as form field
     * "code" and expects the user in a list.
     */
    public void getAccessToken(Context context, String code, ResultsCallback<User> callback) {
        RequestBody body = new FormBody.Builder().add("code", code).build();
        Request request = new Request.Builder().url(URL_WECHAT_LOGIN).post(body).build();
        enqueue(context, request, User.class, callback);
    }

    /**
     * The reply is parsed as a single Premium object, not a list.
     */
    public void getPremiumInfo(Context context, ResultCallback<Premium> callback) {
        Request request = new Request.Builder()
                .url(URL_PREMIUM_INFO)
                .get()
                .addHeader("token", getAccessToken())
                .build();
        enqueue(context, request, Premium.class, callback);
    }

    /**
     * Plans come back as a JSON array parsed into a list of PremiumPlan.
     */
    public void getPremiumProduct(Context context, ResultsCallback<PremiumPlan> callback) {
        Request request = new Request.Builder()
                .url(URL_PREMIUM_PRODUCT)
                .get()
                .addHeader("token", getAccessToken())
                .build();
        enqueue(context, request, PremiumPlan.class, callback);
    }

    /**
     * 谷歌登录
     *
     * @param context  上下文
     * @param token    token
     * @param callback 回调
     */
    public void googleLogin(Context context, String token, ResultCallback<User> callback) {
        // The Google token is posted as form field "token", and the reply is parsed as one User.
        RequestBody body = new FormBody.Builder().add("token", token).build();
        Request request = new Request.Builder().url(URL_GOOGLE_LOGIN).post(body).build();
        enqueue(context, request, User.class, callback);
    }

    @Deprecated
    public void hasPremiumInfo(Context context, ResultCallback<IsPrime> callback) {
        Request request = new Request.Builder()
                .url(URL_IS_PREMIUM)
                .get()
                .addHeader("token", getAccessToken())
                .build();
        enqueue(context, request, IsPrime.class, callback);
    }

    public void logout() {
        // Only the locally held user is cleared; the server is not told.
        setUser(null);
    }

    public void refreshAccessToken(Context context, String refreshToken, ResultsCallback<Object> callback) {
        // The refresh token goes in the same "token" form field as Google login, and each reply
        // element is parsed as a plain Object.
        RequestBody body = new FormBody.Builder().add("token", refreshToken).build();
        Request request = new Request.Builder().url(URL_WECHAT_REFRESH_TOKEN).post(body).build();
        enqueue(context, request, Object.class, callback);
    }

    public void updateNick(Context context, String nick, ResultsCallback<User> callback) {
        // getBodyBuilder() comes from Api, so any fields it adds go out together with "nick".
        RequestBody body = getBodyBuilder()
                .add("nick", nick)
                .build();
        // The nickname is sent with PUT, and the reply is parsed as a list of User.
        Request request = new Request.Builder()
                .url(URL_USER_UPDATE_NICK)
                .put(body)
                .addHeader("token", getAccessToken())
                .build();
        enqueue(context, request, User.class, callback);
    }

}
