/*
 * Sends a WeChat authorization request through the helper, but only after checking that WeChat is
 * installed; otherwise it shows a short toast and returns.
 */
package com.briverex.ticker.service;

import android.app.Activity;
import android.widget.Toast;

import com.example.countdown.wxapi.WXApiHelper;
import com.briverex.ticker.R;
import com.briverex.ticker.service.core.WechatLauncher;

import org.jetbrains.annotations.NotNull;

public final class WechatLauncherImpl implements WechatLauncher {
    @Override
    public void openWechat(@NotNull Activity context) {
        if (!WXApiHelper.isWeChatInstalled(context)) {
            Toast.makeText(context, R.string.wechat_doesnt_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        WXApiHelper.sendAuthRequest();
    }
}
