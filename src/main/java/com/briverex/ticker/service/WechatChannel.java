/*
 * Identifies the WeChat payment channel by returning the PayChannel WECHAT constant as its name.
 */
package com.briverex.ticker.service;

import com.briverex.ticker.service.core.PaymentChannel;
import com.briverex.ticker.service.core.annotation.PayChannel;

import org.jetbrains.annotations.NotNull;

public final class WechatChannel implements PaymentChannel  {
    @NotNull
    @Override
    public String getChannelName() {
        return PayChannel.CHANNEL_WECHAT;
    }
}
