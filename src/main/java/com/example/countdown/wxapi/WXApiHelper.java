/*
 * Wraps the WeChat open SDK for the app with one lazily created static IWXAPI registered under
 * APP_ID, static helpers that send pay and login requests through it, and a server call that
 * creates a premium order. A caller requests the order with requestPremiumOrder, gets a
 * WxPayAppOrderResult in its callback, and passes it to sendPayRequest. The WeChat client then
 * reports back to the entry activities of this package. The static senders read the api field
 * directly, so getApi or registerApi has to be called first.
 */
package com.example.countdown.wxapi;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.result.WxPayAppOrderResult;
import com.briverex.ticker.api.v2.ApiV2;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class WXApiHelper extends ApiV2{

    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Built from BASE_URL, which comes from ApiV2, so the host follows that class.
     */
    public static final String PREMIUM_ORDER_URL = BASE_URL + "/wechat/pay/premium/unified";

    /**
     * Shared by all callers and both entry activities; it stays null until the first registerApi,
     * and every later registerApi replaces it.
     */
    private static IWXAPI api = null;
    private static WXApiHelper instance = null;

    /**
     * 获取微信API
     * @param context context
     * @return api
     */
    public static IWXAPI getApi(Context context) {
        // Registers only on first use; later calls return the same instance whatever Context is
        // passed.
        if (api == null) {
            registerApi(context);
        }

        return api;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // First asks the SDK: it must report WeChat installed and an API level of at least
        // Build.PAY_SUPPORTED_SDK_INT. If that fails, the method falls back to a package scan, so
        // a client too old for pay still returns true.
        if (getApi(context).isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            return true;
        }

        // Flag 0 requests no extra package details, since only packageName is compared, ignoring
        // case.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if ("com.tencent.mm".equalsIgnoreCase(packages.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 向微信注册应用程序
     *
     * @param context context
     */
    public static void registerApi(Context context) {
        // The true argument is the SDK's signature-check flag; registerApp then registers APP_ID
        // with the WeChat client.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WXApiHelper getInstance() {
        if (instance == null) {
            instance = new WXApiHelper();
        }
        return instance;
    }

    /**
     * 调起微信客户端进行支付
     *
     * @param orderResult 微信支付结果
     */
    public static void sendPayRequest(WxPayAppOrderResult orderResult) {
        // Every field is copied unchanged from the server's order, because the server-computed
        // sign covers these values.
        PayReq req = new PayReq();
        req.appId = orderResult.getAppId();
        req.partnerId = orderResult.getPartnerId();
        req.prepayId = orderResult.getPrepayId();
        req.packageValue = orderResult.getPackageValue();
        req.nonceStr = orderResult.getNonceStr();
        req.timeStamp = orderResult.getTimeStamp();
        req.sign = orderResult.getSign();

        // There is no return value; the outcome arrives later in WXPayEntryActivity.onResp.
        api.sendReq(req);
    }

    /**
     * 调起微信客户端进行登录请求
     */
    public static void sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        // The state string is echoed back in the response; WXEntryActivity handles the reply.
        req.scope = "snsapi_userinfo";
        req.state = "ticker_login";
        api.sendReq(req);
    }

    /**
     * 订单生成请求
     *
     * @param context context
     * @param amount  实际付款价格
     * @param planId  升级计划的编号
     */
    public void requestPremiumOrder(Context context, int amount, int planId, final Api.ResultCallback<WxPayAppOrderResult> callback) {
        // getBodyBuilder from ApiV2 supplies the base form fields, and amount and planId are
        // appended as decimal strings, e.g. amount 600 is sent as "600".
        FormBody body = getBodyBuilder()
                .add("amount", String.valueOf(amount))
                .add("planId", String.valueOf(planId))
                .build();
        Request request = new Request.Builder()
                .url(PREMIUM_ORDER_URL)
                .post(body)
                .build();

        // Runs asynchronously; the reply is parsed into WxPayAppOrderResult before callback is
        // invoked.
        enqueue(context, request, WxPayAppOrderResult.class, callback);
    }
}
