/*
 * Wraps the backend's account and membership endpoints in one shared object. Each method builds an
 * OkHttp request and passes it to the inherited enqueue, together with the result class and the
 * caller's callback. The login and token-refresh calls send their credential in a form body with
 * no auth header. The membership and nickname calls put the stored access token in a "token"
 * header, so they need a prior login to be useful.
 */
package com.briverex.ticker.api;

import android.content.Context;

import com.briverex.ticker.api.result.IsPrime;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.PremiumPlan;
import com.briverex.ticker.api.result.User;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UserApi extends Api {
    private static UserApi instance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }
    /**
     * 微信登录
     */
    public static final String URL_WECHAT_LOGIN = BASE_URL + "/wechat/login";

    /**
     * 刷新微信token
     */
    public static final String URL_WECHAT_REFRESH_TOKEN = BASE_URL + "/wechat/token";

    /**
     * 获取有没有高级服务
     */
    public static final String URL_IS_PREMIUM = BASE_URL + "/users/premium";

    /**
     * google登录
     */
    public static final String URL_GOOGLE_LOGIN = BASE_URL + "/google/login";

    /**
     * 获取当前用户本次会员获取的信息
     */
    public static final String URL_PREMIUM_INFO = BASE_URL + "/premium/info";

    /**
     * 获取会员服务的价格信息
     */
    public static final String URL_PREMIUM_PLAN = BASE_URL + "/premium";

    public void getAccessToken(Context context, String code,
                               final ResultsCallback<User> callback) {
        // The login code goes in a form-encoded POST body, not in the URL.
        RequestBody form = (new FormBody.Builder())
                .add("code", code)
                .build();
        enqueue(context, new Request.Builder().url(URL_WECHAT_LOGIN).post(form).build(), User.class, callback);
    }

    public void refreshAccessToken(Context context, String token, final ResultsCallback<Object> callback) {
        RequestBody form = (new FormBody.Builder())
                .add("token", token)
                .build();
        enqueue(context, new Request.Builder().url(URL_WECHAT_REFRESH_TOKEN).post(form).build(), Object.class, callback);
    }

    public void logout() {
        // Only clears the locally held user; no request is sent to the server.
        setUser(null);
    }

    /**
     * 这个接口已经不赞成使用了
     */
    @Deprecated
    public void hasPremiumInfo(Context context, ResultCallback<IsPrime> callback) {
        enqueue(context, new Request.Builder().url(URL_IS_PREMIUM).get()
                .addHeader("token", getAccessToken())
                .build(), IsPrime.class, callback);
    }

    public void getPremiumInfo(Context context, ResultCallback<Premium> callback) {
        enqueue(context, new Request.Builder().url(URL_PREMIUM_INFO).get()
                .addHeader("token", getAccessToken())
                .build(), Premium.class, callback);
    }



    /**
     * 获取会员服务的价格信息
     *
     * @param context  上下文
     * @param callback 回调函数
     */
    public void getPremiumPlan(Context context, ResultsCallback<PremiumPlan> callback) {
        // Repeating the types parameter asks for the permanent, yearly and monthly plans in one
        // request, and the result is delivered through a callback typed for several items.
        enqueue(context, new Request.Builder().url(URL_PREMIUM_PLAN + "?types=PERMANENT&types=YEARLY&types=MONTHLY").get()
                .addHeader("token", getAccessToken())
                .build(), PremiumPlan.class, callback);
    }

    public void googleLogin(Context context, String token, ResultsCallback<User> callback) {
        RequestBody form = (new FormBody.Builder())
                .add("token", token)
                .build();
        enqueue(context, new Request.Builder().url(URL_GOOGLE_LOGIN).post(form).build(), User.class, callback);
    }
    public static final String URL_USER_UPDATE_NICK = BASE_URL + "/users/nick";


    /**
     * 更新用户昵称
     */
    public void updateNick(Context context, String nick, ResultsCallback<User> callback) {
        // Unlike the login calls, the body starts from the inherited getBodyBuilder rather than a
        // fresh FormBody.Builder.
        RequestBody form = getBodyBuilder()
                .add("nick", nick)
                .build();
        // Nickname changes go as a PUT, with the token header identifying which user to update.
        enqueue(context, new Request.Builder().url(URL_USER_UPDATE_NICK).put(form)
                .addHeader("token", Api.getAccessToken())
                .build(), User.class, callback);
    }
}
