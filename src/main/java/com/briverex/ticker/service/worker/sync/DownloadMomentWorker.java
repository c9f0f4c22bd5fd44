/*
 * Downloads every moment from the server and reconciles it with local storage. A local copy that
 * still has pending changes wins, a known moment gets the web data merged under its local id, and
 * an unknown one is inserted unless the non-premium limit applies. Any inserts that were skipped
 * are reported in a toast posted to the main looper. Local moments whose UUID is missing from the
 * server list are then flagged needUpdate and saved, and an event is posted on the default
 * EventBus, only after a successful response.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.briverex.ticker.R;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.v2.MomentApi;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.bean.Event;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.worker.BaseWorker;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadMomentWorker extends BaseWorker {
    @NotNull
    private final Context context;

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    @Override
    public ListenableWorker.Result work() throws IOException {
        Request request = new Request.Builder().url(MomentApi.URL).get().build();
        Response response = Api.okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String json = body != null ? body.string() : null;
            Type type = TypeToken.getParameterized(ArrayList.class, WebMoment.class).getType();
            List<WebMoment> parsedMoments = Api.gson.fromJson(json, type);
            // The list is copied so that the later matching loop can remove entries from it.
            List<WebMoment> webMoments = new ArrayList<>(parsedMoments);
            int skippedCount = 0;
            for (WebMoment webMoment : webMoments) {
                Moment moment = MomentRepository.INSTANCE.findByUuid(webMoment.getUuid());
                // Local changes not yet uploaded take precedence
                if (moment != null && moment.isNeedUpdate()) {
                    continue;
                }
                if (moment != null) {
                    Long id = moment.getId();
                    if (id == null) {
                        throw new NullPointerException();
                    }
                    // The local id is copied onto the web moment before the merge, so the merged
                    // record carries the id of the stored row.
                    webMoment.setId(id);
                }
                // count() is read again on every pass, so moments inserted earlier in this loop
                // count toward the limit. For example, with 3 stored and 4 new web moments, two
                // are inserted (count 3, then 4) and two are skipped (count 5), giving
                // skippedCount 2. Known moments are still merged whatever the count.
                long count = MomentRepository.INSTANCE.count();
                // Without premium, no new moments are added once five are stored
                if (!UserInfoProvider.Companion.getInstance().isPremium() && count >= 5 && moment == null) {
                    skippedCount++;
                    continue;
                }
                if (moment == null) {
                    MomentRepository.INSTANCE.save(MomentConverter.toMoment(webMoment));
                    continue;
                }
                MomentRepository.INSTANCE.save(MomentConverter.mergeWebMoment(moment, webMoment));
            }
            if (skippedCount > 0) {
                // The count is copied to an effectively final variable for the lambda. The toast
                // is posted to the main looper because work() runs on a background thread.
                final int limitedCount = skippedCount;
                new Handler(context.getMainLooper()).post(() -> {
                    String format = getContext().getResources().getString(R.string.premium_sync_limit);
                    String text = String.format(format, limitedCount);
                    Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
                });
            }
            // Local moments that are missing on the server are flagged for update
            List<Moment> localMoments = new ArrayList<>(MomentRepository.INSTANCE.getAll());
            // Each local moment is compared with every remaining web moment, and a match removes
            // the entry from both lists. What is left in localMoments has no UUID on the server.
            ListIterator<Moment> localIterator = localMoments.listIterator();
            while (localIterator.hasNext()) {
                Moment moment = localIterator.next();
                ListIterator<WebMoment> webIterator = webMoments.listIterator();
                while (webIterator.hasNext()) {
                    WebMoment webMoment = webIterator.next();
                    if (Objects.equals(moment.getUuid(), webMoment.getUuid())) {
                        localIterator.remove();
                        webIterator.remove();
                    }
                }
            }
            for (Moment moment : localMoments) {
                // The flag set here is the one the first loop checks, so on a later download these
                // moments keep their local data.
                moment.setNeedUpdate(true);
                MomentRepository.INSTANCE.save(moment);
            }
            EventBus.getDefault().post(new Event(20));
        }
        response.close();
        return ListenableWorker.Result.success();
    }

    public DownloadMomentWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }
}
