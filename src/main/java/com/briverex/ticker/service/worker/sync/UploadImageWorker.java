/*
 * Gathers the existing local image files of moments and hands them to a batch OSS upload, then
 * blocks until each file has been reported through UploadCallback. It returns early when the user
 * is not logged in or when no image file exists, and it reports success on every path,
 * interruption included.
 */
package com.briverex.ticker.service.worker.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.api.OssApi;
import com.briverex.ticker.api.oss.OssFile;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.worker.BaseWorker;
import com.briverex.ticker.util.FileUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class UploadImageWorker extends BaseWorker {
    @NotNull
    private final Context context;

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    @Override
    public ListenableWorker.Result doWork() {
        if (!UserInfoProvider.Companion.isLoggedIn()) {
            return ListenableWorker.Result.success();
        }
        List<Moment> moments = MomentRepository.INSTANCE.getMomentsWithImage();
        ArrayList<OssFile> toUploadFiles = new ArrayList<>();
        for (Moment moment : moments) {
            // The image reference may be a URI; when it cannot be turned into a file, it is
            // treated as a plain path.
            File file = FileUtils.toFileFromUri(moment.getImage());
            if (file == null) {
                file = new File(moment.getImage());
            }
            // Missing files are dropped, so the latch below counts only the files actually handed
            // to the uploader. For example, 3 moments with 1 missing file give a latch of 2.
            if (file.exists()) {
                OssFile ossFile = new OssFile();
                ossFile.setFile(file);
                ossFile.setUuid(moment.getUuid());
                toUploadFiles.add(ossFile);
            }
        }
        // With nothing to upload, no upload is started and no latch is created.
        if (toUploadFiles.isEmpty()) {
            return ListenableWorker.Result.success();
        }
        CountDownLatch latch = new CountDownLatch(toUploadFiles.size());
        Logger.d("\u6267\u884c\u4e0a\u4f20\u56fe\u7247\u4efb\u52a1\uff0c\u6570\u91cf\uff1a" + toUploadFiles.size(), new Object[0]);
        OssApi.getInstance().uploadOssFiles(context, toUploadFiles, "moment", new UploadCallback(toUploadFiles, latch));
        try {
            // The worker thread blocks here until every file has counted down once, either through
            // onProgress or through onFailure.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return ListenableWorker.Result.success();
    }

    public UploadImageWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }
}
