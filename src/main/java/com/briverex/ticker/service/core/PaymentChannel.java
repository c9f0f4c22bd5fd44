/*
 * Names a payment channel; the returned name is marked as a PayChannel value.
 */
package com.briverex.ticker.service.core;

import com.briverex.ticker.service.core.annotation.PayChannel;

import org.jetbrains.annotations.NotNull;

public interface PaymentChannel {
    @PayChannel
    @NotNull
    String getChannelName();
}
