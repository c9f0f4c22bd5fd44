/*
 * Pushes labels not yet synced to the server in one blocking HTTP request from a background
 * worker. The worker exits early when no user info is initialized or nothing is pending. Otherwise
 * it converts the labels, sends them through the shared OkHttp client and, on a 2xx reply, flags
 * each label as synced and saves it.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.v2.LabelApi;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.worker.BaseWorker;
import com.briverex.ticker.util.TickerUtilsKt;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UploadLabelWorker extends BaseWorker {
    private final Context context;

    public UploadLabelWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public ListenableWorker.Result work() throws IOException {
        // Returning success here means WorkManager treats a run with no initialized user info as
        // finished rather than retrying it.
        if (!UserInfoProvider.Companion.isInitialized()) {
            return ListenableWorker.Result.success();
        }

        List<Label> labels = LabelRepository.INSTANCE.getUnsyncedLabels();
        if (labels.isEmpty()) {
            return ListenableWorker.Result.success();
        }
        List webLabels = TickerUtilsKt.toWebLabel(labels);
        Logger.d("执行上传标签任务，数量：" + webLabels.size(), new Object[0]);
        // execute() blocks this worker thread, and any IOException it throws propagates out of
        // work().
        Response response = Api.okHttpClient.newCall(LabelApi.getUpdateLabelsRequest(webLabels)).execute();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String result = responseBody.string();
                if (result != null) {
                    Logger.i(result, new Object[0]);
                }
            }
            // Mark the uploaded labels as synced locally
            for (Label label : labels) {
                // Labels are flagged only after a successful response; a non-2xx reply leaves them
                // unsynced so the next run sends them again, yet the method still returns success.
                label.synced = true;
                LabelRepository.INSTANCE.update(label);
            }
        }
        response.close();
        return ListenableWorker.Result.success();
    }
}
