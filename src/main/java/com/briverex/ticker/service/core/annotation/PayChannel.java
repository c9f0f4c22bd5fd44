/*
 * Annotation whose constants give the payment channel names WECHAT and GOOGLE.
 */
package com.briverex.ticker.service.core.annotation;

/**
 * 支付渠道
 *
 */
public @interface PayChannel {
    String CHANNEL_WECHAT = "WECHAT";
    String CHANNEL_GOOGLE = "GOOGLE";
}
