/*
 * Refreshes the launcher's dynamic shortcuts from moments marked for shortcuts, on API 25 and
 * above and only when WorkScheduler allows it. doWork posts a runnable to the worker's handler.
 * The runnable clears every dynamic shortcut and then re-adds one per moment in list order, up to
 * four.
 */
package com.briverex.ticker.service.worker;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.work.WorkerParameters;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.MomentService;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.WorkScheduler;

import java.util.List;

public final class IconShortcutWorker extends BaseWorker {

    private final Context context;
    /**
     * Built in the constructor; the setter can replace it before doWork posts it.
     */
    @RequiresApi(25)
    private Runnable updateShortcutsRunnable;

    public IconShortcutWorker(final Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        this.updateShortcutsRunnable = new Runnable() {
            @Override
            public final void run() {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                shortcutManager.removeAllDynamicShortcuts();
                List<Moment> moments = MomentService.getShowShortcutMoments();
                int i = 0;
                // at most 4 dynamic shortcuts are added
                for (int size = moments.size(); i < size && i < 4; i++) {
                    Moment moment = moments.get(i);
                    TickerUtilsKt.updateIconShortcut(moment, context);
                }
            }
        };
    }

    public final void setUpdateShortcutsRunnable(Runnable runnable) {
        this.updateShortcutsRunnable = runnable;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Runnable getUpdateShortcutsRunnable() {
        return this.updateShortcutsRunnable;
    }

    @Override
    public Result doWork() {
        // The SDK check runs first, so updateShortcuts is never called below API 25. Success is
        // returned whether or not anything was posted, and before the posted work runs.
        if (Build.VERSION.SDK_INT >= 25 && WorkScheduler.INSTANCE.updateShortcuts(context)) {
            getHandler().post(updateShortcutsRunnable);
        }
        return Result.success();
    }

}
