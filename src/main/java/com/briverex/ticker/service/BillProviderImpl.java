/*
 * Starts a WeChat Pay purchase for a premium plan. It first checks that WeChat is installed, then
 * asks the helper for an app order built from the plan's fee and id, and passes the returned order
 * to WeChat as a pay request. The loading dialog field is shared with callers through its getter
 * and setter, and the callback dismisses it on both success and failure.
 */
package com.briverex.ticker.service;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.countdown.wxapi.WXApiHelper;
import com.briverex.ticker.R;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.result.PremiumPlan;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.WxPayAppOrderResult;
import com.briverex.ticker.service.core.BillProvider;
import com.briverex.ticker.utils.LoadingDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 负责和微信支付API打交道。
 */

public final class BillProviderImpl implements BillProvider {
    private LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    @Override
    public void init(@NotNull AppCompatActivity activity) {
        // The returned API object is not kept, so the call is made only for its effect on the
        // helper before any payment starts.
        WXApiHelper.getApi(activity);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void startPayment(@NotNull final PremiumPlan premiumPlan, @NotNull final AppCompatActivity activity) {
        // Without WeChat no order is requested, and the user only sees a short toast.
        if (!WXApiHelper.isWeChatInstalled(activity)) {
            Toast.makeText(activity, R.string.wechat_doesnt_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The order request is asynchronous, so its result arrives later in this callback.
        WXApiHelper.getInstance().requestPremiumOrder(activity, premiumPlan.getFee(),premiumPlan.getId(), new Api.ResultCallback<WxPayAppOrderResult>() {
            @Override
            public void onSuccess(@NotNull WxPayAppOrderResult entity) {
                loadingDialog.dismiss();
                // The order result is handed straight to WeChat to open its payment screen.
                WXApiHelper.sendPayRequest(entity);
            }

            @Override
            public void onFailure(@NotNull ResultError error) {
                // Apart from dismissing the dialog, nothing else is done on failure.
                loadingDialog.dismiss();
            }
        });
    }


    @NotNull
    public final LoadingDialogFragment getLoadingDialog() {
        return this.loadingDialog;
    }

    public final void setLoadingDialog(@NotNull LoadingDialogFragment loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}
