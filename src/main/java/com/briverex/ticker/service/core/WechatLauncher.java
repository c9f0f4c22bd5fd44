/*
 * Single-method contract for opening WeChat from an activity.
 */
package com.briverex.ticker.service.core;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

/**
 * 专门启动微信
 *
 */
public interface WechatLauncher {
    void openWechat(@NotNull Activity context);
}
