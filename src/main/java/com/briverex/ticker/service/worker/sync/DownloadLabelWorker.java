/*
 * Downloads the server's label list with a blocking GET and merges each label, with its moments,
 * into local storage. A web label is matched to a stored label by name, or a new one is built.
 * Each of its moments is matched by UUID, saved first when it is absent locally, and then added to
 * the label's moment collection before the label is written with update(). An unsuccessful
 * response is skipped, the response is closed, and the worker reports success in both cases.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.result.WebLabel;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.v2.LabelApi;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.worker.BaseWorker;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadLabelWorker extends BaseWorker {
    @NotNull
    private final Context context;

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    @Override
    public ListenableWorker.Result work() throws IOException {
        Request request = new Request.Builder().url(LabelApi.URL).get().build();
        // The call executes synchronously on the worker thread, so an IOException from the network
        // leaves work() through its throws clause.
        Response response = Api.okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String json = body != null ? body.string() : null;
            // Gson needs a runtime parameterized type so the JSON array is read as an ArrayList of
            // WebLabel rather than a list of untyped maps.
            Type type = TypeToken.getParameterized(ArrayList.class, WebLabel.class).getType();
            List<WebLabel> webLabels = Api.gson.fromJson(json, type);
            Logger.d("\u540c\u6b65" + webLabels.size() + "\u4e2a\u6807\u7b7e", new Object[0]);
            Collection<Object> savedLabels = new ArrayList<>(webLabels.size());
            for (WebLabel webLabel : webLabels) {
                // A fresh Label is kept only when no stored label has this name; otherwise the
                // stored instance replaces it, so moments already attached stay attached and
                // update() writes to the same record.
                Label label = new Label();
                if (!LabelRepository.INSTANCE.existsName(webLabel.getName())) {
                    label.setName(webLabel.getName());
                } else {
                    label = LabelRepository.INSTANCE.findByName(webLabel.getName());
                    // If findByName returns null even though existsName reported a match, the
                    // whole worker aborts with an exception.
                    if (label == null) {
                        throw new NullPointerException();
                    }
                }
                Collection<WebMoment> webMoments = webLabel.getMoments();
                Collection<Object> addedMoments = new ArrayList<>(webMoments.size());
                for (WebMoment webMoment : webMoments) {
                    // The converted moment is used only for a new UUID; for a known UUID it is
                    // replaced by the stored instance, so the web data for that moment is not
                    // applied here.
                    Moment moment = MomentConverter.toMoment(webMoment);
                    if (!MomentRepository.INSTANCE.existsByUuid(webMoment.getUuid())) {
                        MomentRepository.INSTANCE.save(moment);
                    } else {
                        moment = MomentRepository.INSTANCE.findByUuid(webMoment.getUuid());
                        if (moment == null) {
                            throw new NullPointerException();
                        }
                    }
                    addedMoments.add(label.moments.add(moment));
                }
                Logger.d("\u540c\u6b65\u6807\u7b7e:" + label.getName() + ",\u6709" + webLabel.getMoments().size()
                        + "\u4e2a\u8ba1\u65f6", new Object[0]);
                // update() is called for both new and existing labels, after all of the label's
                // moments have been added.
                savedLabels.add(LabelRepository.INSTANCE.update(label));
            }
        }
        response.close();
        return ListenableWorker.Result.success();
    }

    public DownloadLabelWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }
}
