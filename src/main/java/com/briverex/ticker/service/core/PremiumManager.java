/*
 * Holds the current premium record, which may be null, and reports whether the user is premium.
 */
package com.briverex.ticker.service.core;

import com.briverex.ticker.api.result.Premium;

import org.jetbrains.annotations.Nullable;

public interface PremiumManager {
    @Nullable
    Premium getPremium();

    void setPremium(@Nullable Premium premium);

    boolean isPremium();
}
