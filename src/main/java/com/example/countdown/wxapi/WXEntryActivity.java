/*
 * Activity that the WeChat client returns to after login authorization or a share, with no UI
 * beyond a loading dialog. onCreate routes by the command type extra: share commands go through
 * Umeng's WeChat handler, and everything else goes through the shared IWXAPI, which calls back
 * onResp. A successful login swaps the code for a user through UserApi and posts a login event. It
 * then fetches premium info and posts a pay-success event before closing. Every path ends in
 * finish.
 */
package com.example.countdown.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;

import com.example.countdown.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.handler.UmengWXHandler;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.UserApi;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.User;
import com.briverex.ticker.service.core.bean.Event;
import com.briverex.ticker.utils.LoadingDialogFragment;

import java.util.List;

/**
 * 微信登录和分享
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, e {

    private static final String TAG = "WX ENTRY";

    /**
     * Extras that the SDK writes into the returned intent; onResp reads the state and the code
     * from these rather than from the response object.
     */
    private final String stateKey = "_wxapi_sendauth_resp_state";
    private final String tokenKey = "_wxapi_sendauth_resp_token";
    private final String commandTypeKey = "_wxapi_command_type";
    /**
     * Only this command type routes to the Umeng handler; -1 or any other value uses WXApiHelper's
     * IWXAPI.
     */
    public final static int COMMAND_TYPE_SHARE = 2;
    private int commandType = -1;

    /**
     * One dialog per activity instance, shown only while the login network calls run.
     */
    private LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Assigned only for share commands or in onNewIntent; while null, the a(...) callbacks skip
     * forwarding and just finish.
     */
    protected UmengWXHandler wxHandler = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("WX onCreate");
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing key gives -1.
        commandType = getIntent().getExtras().getInt(commandTypeKey, -1);
        Logger.i("WX Command Type:%d", commandType);

        if (commandType == COMMAND_TYPE_SHARE) {
            // Umeng's handler must be set up with the WeChat platform config before handleWxIntent
            // uses its IWXAPI.
            wxHandler = (UmengWXHandler) UMShareAPI.get(getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
            wxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
            handleWxIntent(getIntent());
        } else {
            // Passing this makes the SDK deliver the result to onReq or onResp here.
            WXApiHelper.getApi(this).handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, because onResp reads the state and code extras from it.
        setIntent(intent);

        // Unlike onCreate, a reused activity always routes through Umeng, whatever the command
        // type extra says.
        wxHandler = (UmengWXHandler) UMShareAPI.get(getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
        Logger.i("Handle ID:%s", wxHandler);
        wxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        handleWxIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.i("WX onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "WX onResp");

        // Type 5 responses are not handled here and go straight to the final finish;
        // WXPayEntryActivity acts on type 5.
        if (baseResp.getType() != 5) {
            // 当前页面仅处理授权
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 成功,请求获取Access_Token
                    Intent intent = getIntent();

                    // stateId is only logged; the code is the value sent to the server.
                    String stateId = intent.getExtras().getString(stateKey);
                    String code = intent.getExtras().getString(tokenKey);
                    Logger.d("WeChat OAuth:state-%s", stateId);

                    // Shown before the first async call; every callback branch below dismisses it
                    // and finishes.
                    loadingDialog.show(getSupportFragmentManager(), "LOADING");
                    // The calls are chained: premium info is requested only after the token call
                    // returns at least one user, so the login event is always posted before any
                    // pay-success event.
                    UserApi.getInstance().getAccessToken(this, code, new Api.ResultsCallback<User>() {
                        @Override
                        public void onFailure(ResultError error) {
                            Toast.makeText(getApplication(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onSuccess(List<User> result) {
                            // An empty list is neither success nor failure: no event is posted and
                            // the activity just closes.
                            if (result.size() != 0) {
                                User user = result.get(0);
                                MobclickAgent.onEvent(getApplication(), "USER_SIGN_IN");
                                Event event = new Event(Event.INSTANCE.getEventLogin(), user);
                                org.greenrobot.eventbus.EventBus.getDefault().post(event);

                                UserApi.getInstance().getPremiumInfo(WXEntryActivity.this, new Api.ResultCallback<Premium>() {
                                    @Override
                                    public void onSuccess(Premium result) {
                                        if (result != null) {
                                            // A non-null premium is tagged with its billing
                                            // service before broadcast; a null result closes
                                            // without an event.
                                            result.setBillService("wechat");
                                            Event event = new Event(Event.INSTANCE.getEventPaySuccess(), result);
                                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                        }
                                        loadingDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(ResultError error) {
                                        Toast.makeText(WXEntryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                        loadingDialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                loadingDialog.dismiss();
                                finish();
                            }
                        }
                    });
                    // Returns instead of breaking, so the trailing finish is skipped and the
                    // activity stays open until a callback finishes it.
                    return;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消
                    Toast.makeText(this, R.string.cancel_login, Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 用户拒绝
                    Toast.makeText(this, R.string.denied_auth, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this, baseResp.errStr, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Logged for every non-OK outcome, after its toast.
            Logger.d("WechatLogin:openId-%s,type-%s,errStr-%s,code-%s"
                    , baseResp.openId
                    , baseResp.getType()
                    , baseResp.errStr
                    , baseResp.errCode
            );
        }

        // Reached for type 5 responses and for every non-OK login result.
        finish();
    }

    protected void handleWxIntent(Intent intent) {
        // Needs wxHandler set; both callers assign it first.
        wxHandler.getWXApi().handleIntent(intent, this);
    }

    @Override
    public void a(b basereq) {
        // Forwarded to Umeng's event handler when one is set; the activity finishes either way.
        if(wxHandler != null) {
            wxHandler.getWXEventHandler().a(basereq);
        }
        finish();
    }

    @Override
    public void a(com.umeng.weixin.umengwx.a wxpayFinishedReq) {
        if(wxHandler != null && wxpayFinishedReq != null) {
            try{
                // Exceptions from the handler are swallowed so that finish still runs.
                wxHandler.getWXEventHandler().a(wxpayFinishedReq);
            }catch(Exception e){}
        }
        finish();
    }
}
