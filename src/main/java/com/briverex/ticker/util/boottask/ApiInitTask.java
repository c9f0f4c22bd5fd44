/*
 * A startup Task that initialises ApiV2 with the server host, OSS endpoint and OSS bucket read
 * from string resources. It also passes a failure listener that every reported API error goes
 * through. The listener logs the code, signs the user out on codes 1003 and 401, and shows a toast
 * for every code except a permission denial.
 */
package com.briverex.ticker.util.boottask;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.R;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.v2.ApiV2;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.util.ToastUtil;
import com.briverex.ticker.util.launchstarter.task.Task;

public final class ApiInitTask extends Task {
    @Override
    public void run() {
        String serverHost = getContext().getString(R.string.server_host);
        ApiV2.init(getContext(), serverHost, getContext().getString(R.string.oss_endpoint), getContext().getString(R.string.oss_bucket), new Api.FailureListener() {
            @Override
            public final void onFailure(ResultError resultError) {
                // The numeric error code is logged as the message, with no format arguments.
                Logger.e(String.valueOf(resultError.getCode()), new Object[0]);
                // Codes 1003 and 401 sign the user out; permission denials are not shown
                if (resultError.getCode() == 1003 || resultError.getCode() == 401) {
                    UserInfoProvider.Companion.logout2();
                } else if (resultError.getCode() == ResultError.CODE_PERMISSION_DENY) {
                    return;
                }
                // Codes 1003 and 401 also reach this line after sign-out, so they show a toast as
                // well.
                ToastUtil.showToast(resultError.getCode(), resultError.getMessage(), ApiInitTask.this.getContext());
            }
        });
    }
}
