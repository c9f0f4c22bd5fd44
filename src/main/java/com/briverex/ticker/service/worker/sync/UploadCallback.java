/*
 * Receives per-file outcomes of a batch image upload and ties them to a latch shared with the
 * waiting worker. Each progress or failure report counts down once, so the worker resumes after
 * one report per file. On progress, the moment with the file's UUID takes the uploaded URL as its
 * image and is saved. onFinish only logs and does not touch the latch.
 */
package com.briverex.ticker.service.worker.sync;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.oss.OssFile;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class UploadCallback implements Api.BatchResultsCallback<OssFile> {
    /**
     * This is the same list handed to the uploader, and the current index of each callback points
     * into it.
     */
    final ArrayList<OssFile> toUploadFiles;
    final CountDownLatch latch;

    UploadCallback(ArrayList<OssFile> toUploadFiles, CountDownLatch latch) {
        this.toUploadFiles = toUploadFiles;
        this.latch = latch;
    }

    @Override
    public void onFinish() {
        Logger.d("\u4e0a\u4f20\u56fe\u7247\u4efb\u52a1\u7ed3\u675f", new Object[0]);
    }

    @Override
    public void onFailure(int current, @NotNull ResultError error) {
        String message = error.getMessage();
        // current is used as an index into toUploadFiles, so it must lie between 0 and size minus
        // one.
        File file = toUploadFiles.get(current).getFile();
        Logger.e("\u6267\u884c\u4e0a\u4f20\u56fe\u7247\u4efb\u52a1\u51fa\u9519\uff0c\u5f53\u524d:" + current
                + " \u9519\u8bef\u4fe1\u606f:" + message + "\n \u6587\u4ef6:" + file.getAbsoluteFile(), new Object[0]);
        latch.countDown();
    }

    @Override
    public void onProgress(int current, int total, @NotNull OssFile ossFile) {
        Moment moment = MomentRepository.INSTANCE.findByUuid(ossFile.getUuid());
        // A moment removed while its image was going up has nothing to update, but still counts.
        if (moment == null) {
            latch.countDown();
            return;
        }
        // The moment's image reference is swapped from the local file to the uploaded file's URL.
        moment.setImage(ossFile.getUrl());
        MomentRepository.INSTANCE.save(moment);
        Logger.d("\u6267\u884c\u4e0a\u4f20\u56fe\u7247\u4efb\u52a1\uff0c\u5f53\u524d:" + current + " \u603b\u5171:" + total,
                new Object[0]);
        latch.countDown();
    }
}
