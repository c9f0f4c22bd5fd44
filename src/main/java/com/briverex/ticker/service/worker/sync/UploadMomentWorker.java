/*
 * Uploads every moment waiting for an update in one asynchronous call and turns the callback's
 * outcome into a WorkManager result. doWork converts the pending moments, hands them to MomentApi,
 * then blocks on a latch until onSuccess or onFailure counts it down. The callback writes its
 * verdict into a shared holder that is read after the wait. On success the local moments are
 * marked updated and a review hint may be shown, while a permission error gives new uuids to the
 * moments the server returned.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;
import android.widget.Toast;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.R;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.MomentApi;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.result.enums.ReviewStatus;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.core.util.StringUtils;
import com.briverex.ticker.service.worker.BaseWorker;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class UploadMomentWorker extends BaseWorker {
    private final Context context;

    public UploadMomentWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public ListenableWorker.Result doWork() {

        if (!UserInfoProvider.Companion.isInitialized()) {
            return ListenableWorker.Result.success();
        }

        List<Moment> moments = MomentRepository.INSTANCE.getNeedUpdateMoments();
        if (moments.isEmpty()) {
            return ListenableWorker.Result.success();
        }
        // The upload is asynchronous; block the worker until the callback reports back
        CountDownLatch latch = new CountDownLatch(1);
        // A mutable holder lets the anonymous callback set the result, because a captured local
        // variable must itself be effectively final.
        final Ref.ObjectRef<ListenableWorker.Result> resultRef = new Ref.ObjectRef<>();
        // Defaults to success, so only onFailure changes the outcome; this default is also what
        // gets returned if the wait is interrupted.
        resultRef.element = ListenableWorker.Result.success();
        Logger.d("执行上传计时任务，数量：" + moments.size(), new Object[0]);
        List<WebMoment> webMoments = new ArrayList<>(moments.size());
        for (Moment moment : moments) {
            webMoments.add(MomentConverter.toWebMoment(moment));
        }
        MomentApi.getInstance().uploadMoments(getContext(), webMoments, new Api.ResultsCallback() {
            @Override
            public void onSuccess(List list) {
                Logger.d("完成执行上传计时任务", new Object[0]);
                // Marks the moments that were fetched before the upload, by uuid, not the items in
                // the server's reply.
                for (Moment moment : moments) {
                    MomentRepository.INSTANCE.markMomentUpdated(moment.getUuid());
                }
                // Public moments still under review get a hint for the user
                boolean hasReviewing = false;
                for (Object item : list) {
                    WebMoment webMoment = (WebMoment) item;
                    // For example, a reply with one private moment followed by one public
                    // REVIEWING moment sets the flag on the second item and stops scanning.
                    if (webMoment.isPublic() && webMoment.getStatus() == ReviewStatus.REVIEWING) {
                        hasReviewing = true;
                        break;
                    }
                }

                if (hasReviewing) {
                    // At most one hint is shown however many moments are under review.
                    Toast.makeText(UploadMomentWorker.this.getContext(), UploadMomentWorker.this.getContext().getString(R.string.published_wait_review), Toast.LENGTH_SHORT).show();
                }
                latch.countDown();
            }

            @Override
            public void onFailure(ResultError error) {
                Logger.e("执行上传计时任务出错:" + error.getCode() + "-" + error.getMessage(), new Object[0]);

                // Rejected moments get a fresh uuid so that a later upload does not clash
                if (error.getCode() == ResultError.CODE_PERMISSION_DENY) {
                    Iterable data = error.getData();
                    if (data != null) {
                        for (Object o : data) {

                            if (o instanceof WebMoment) {
                                WebMoment webMoment = (WebMoment) o;
                                Logger.e("" + webMoment.getName() + "-" + webMoment.getUuid(), new Object[0]);
                                String uuid = webMoment.getUuid();
                                // Items with a null or empty uuid are skipped, since there is no
                                // local moment to look up for them.
                                if (uuid != null && uuid.length() != 0) {
                                    Moment moment = MomentRepository.INSTANCE.findByUuid(webMoment.getUuid());
                                    if (moment != null) {
                                        moment.setUuid(StringUtils.randomUuid());
                                        // Persists the new uuid on the local moment.
                                        MomentRepository.INSTANCE.saveUpdated(moment);
                                        Logger.i("新uuid:" + moment.getName() + "-" + moment.getUuid(), new Object[0]);
                                    }
                                }
                            }
                        }

                    }

                }
                // Every failure, including the permission case, fails the work, which also stops
                // the workers chained after this one.
                resultRef.element = ListenableWorker.Result.failure();
                latch.countDown();
            }
        });
        try {
            // Waits with no timeout, so the worker stays blocked until one of the two callbacks
            // runs.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resultRef.element;
    }
}
