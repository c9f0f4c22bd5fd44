/*
 * Names the three review states; values() and ordinal() follow the declared order.
 */
package com.briverex.ticker.api.result.enums;

/**
 * Where the server's review of a public moment stands.
 */
public enum ReviewStatus {
    REVIEWING,
    APPROVED,
    REJECTED
}
