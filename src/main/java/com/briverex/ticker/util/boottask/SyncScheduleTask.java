package com.briverex.ticker.util.boottask;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.briverex.ticker.service.worker.sync.SyncWorker;
import com.briverex.ticker.util.WorkScheduler;
import com.briverex.ticker.util.launchstarter.task.Task;

import java.util.concurrent.TimeUnit;

/**
 * Schedules sync hourly, allowing each run in the last 5 minutes of the hour, and the periodic
 * refresh.
 */
public final class SyncScheduleTask extends Task {
    @Override
    public void run() {
        PeriodicWorkRequest build = new PeriodicWorkRequest.Builder(SyncWorker.class, 1L, TimeUnit.HOURS, 5L, TimeUnit.MINUTES).build();
        // The unique name is fixed, and KEEP means a later launch leaves the running schedule (and
        // its next run) as it is rather than adding another.
        WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork(PeriodicWorkRequest.Builder.class.getName(), ExistingPeriodicWorkPolicy.KEEP, build);
        WorkScheduler.INSTANCE.schedulePeriodicRefresh(getContext());
    }
}
