/*
 * Activity that the WeChat client returns to after a payment started by
 * WXApiHelper.sendPayRequest. The incoming intent goes to the shared IWXAPI, which calls onResp
 * here, and only responses of type 5 are acted on. On success it either refreshes premium info
 * from the server and broadcasts a pay-success event, or, when UserInfoProvider has no premium
 * record, reopens WeChat with a thank-you toast. A cancelled payment shows a toast, and every path
 * closes the activity.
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
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.UserApi;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.service.WechatLauncherImpl;
import com.briverex.ticker.service.core.bean.Event;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.utils.LoadingDialogFragment;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "WX ENTRY";

    private final String stateKey = "_wxapi_sendauth_resp_state";
    private final String tokenKey = "_wxapi_sendauth_resp_token";
    private final String commandTypeKey = "_wxapi_command_type";
    private final String transactionKey = "_wxapi_baseresp_transaction";
    private int commandType = -1;

    private LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("WX onCreate");
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null; a missing key gives -1, and the value is only logged.
        commandType = getIntent().getExtras().getInt(commandTypeKey, -1);
        Logger.i("WX Command Type:%d", commandType);

        WXApiHelper.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent aligned with the newest callback before the SDK parses it.
        setIntent(intent);
        WXApiHelper.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.i("WX onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "WX onResp");
        Log.d(TAG, "onResp,errCode=" + baseResp.errCode);

        // Any other response type falls through to the final finish with no feedback.
        if (baseResp.getType() == 5) {
            // 当前页面仅处理微信支付
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The branch depends on the locally held premium record: non-null refreshes it
                    // from the server, null opens WeChat instead.
                    if (UserInfoProvider.getPremium2() != null){
                        // 支付成功,刷新会员信息
                        loadingDialog.show(getSupportFragmentManager(), "LOADING");
                        // Asynchronous; finish is left to the callbacks, which dismiss the dialog
                        // first.
                        UserApi.getInstance().getPremiumInfo(this, new Api.ResultCallback<Premium>() {
                            @Override
                            public void onSuccess(Premium result) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new Event(Event.INSTANCE.getEventPaySuccess(), result));
                                loadingDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailure(ResultError error) {
                                loadingDialog.dismiss();
                                Toast.makeText(WXPayEntryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                        // Shown at once, while the refresh is still running.
                        Toast.makeText(this, R.string.thanks_for_your_support, Toast.LENGTH_SHORT).show();
                    }else{
                        // 支付成功,打开微信
                        finish();
                        // finish only schedules destruction, so this activity still works as the
                        // context for launching WeChat and for the toast.
                        new WechatLauncherImpl().openWechat(this);
                        Toast.makeText(this, R.string.thanks_for_your_support_2, Toast.LENGTH_LONG).show();
                    }
                    // Returns so that the trailing finish is skipped; the callbacks or the branch
                    // above already close the activity.
                    return;
                // Cancellation shows a toast, then breaks to finish; other error codes finish
                // silently.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消
                    Toast.makeText(this, R.string.cancel_pay, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        finish();
    }

}
