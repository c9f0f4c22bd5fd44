/*
 * Receives the outcome of a premium plan request: either the list of plans or an error code with a
 * message.
 */
package com.briverex.ticker.service.core.callback;

import com.briverex.ticker.api.result.PremiumPlan;

import java.util.List;

public interface PremiumPlanCallback {
    /**
     * 請求成功時會回調這個方法
     */
    void onSuccess(List<? extends PremiumPlan> plans);

    /**
     * 請求失敗時回調這個方法
     */
    void onFailure(int code, String msg);
}
