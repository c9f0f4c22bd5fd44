/*
 * Contract for a payment provider, with init and destroy lifecycle hooks around startPayment,
 * which buys a premium plan from an activity.
 */
package com.briverex.ticker.service.core;

import androidx.appcompat.app.AppCompatActivity;

import com.briverex.ticker.api.result.PremiumPlan;

import org.jetbrains.annotations.NotNull;

public interface BillProvider {
    void init(@NotNull AppCompatActivity activity);

    void destroy();

    void startPayment(@NotNull PremiumPlan premiumPlan, @NotNull AppCompatActivity activity);
}
