/*
 * Names the three spans a premium entitlement can run for: lifetime, yearly or monthly.
 */
package com.briverex.ticker.api.result.enums;

public enum PremiumDurationType {
    /**
     * 终身
     */
    PERMANENT,
    /**
     * 按年
     */
    YEARLY,
    /**
     * 按月
     */
    MONTHLY
}
