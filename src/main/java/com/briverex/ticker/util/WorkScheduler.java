package com.briverex.ticker.util;

import android.content.Context;
import android.content.pm.ShortcutManager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.briverex.ticker.bean.ApproachingTask;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.CalendarEventService;
import com.briverex.ticker.db.MomentService;
import com.briverex.ticker.repository.ApproachingTaskRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.worker.RefreshWorker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Seconds;

import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Schedules background work with {@link WorkManager} and tells whether there is
 * anything for that work to do.
 */

public final class WorkScheduler {

    public static final WorkScheduler INSTANCE = new WorkScheduler();

    private WorkScheduler() {
    }

    /**
     * Enqueues a one-time work request for a {@link ListenableWorker} with a given delay.
     */

    public final <T extends ListenableWorker> void enqueueDelayedWork(@NotNull Context context, @NotNull Class<T> cls, long delay) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        WorkManager instance = WorkManager.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "WorkManager.getInstance(context)");
        // delay is in milliseconds: 60000 waits one minute, and 0 means no initial delay.
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(cls).setInitialDelay(delay, TimeUnit.MILLISECONDS).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "OneTimeWorkRequest.Build…\n                .build()");
        // Plain enqueue, so calling this twice for the same worker queues two independent
        // requests.
        instance.enqueue(build);
    }

    public final <T extends ListenableWorker> void enqueueDelayedWork(@NotNull Context context, @NotNull Class<T> cls) {
        enqueueDelayedWork(context, cls, 0);
    }

    /**
     * Default-argument bridge. Bit value 4 marks the third parameter, delay, as omitted, and it
     * then becomes 0. The other mask bits and marker are not read.
     */
    public static void enqueueDelayedWork$default(WorkScheduler workScheduler, Context context, Class cls, long delay, int mask, Object marker) {
        if ((mask & 4) != 0) {
            delay = 0;
        }
        workScheduler.enqueueDelayedWork(context, cls, delay);
    }

    /**
     * Enqueues a one-time work request for a {@link ListenableWorker} with a given delay,
     * replacing a pending request of the same worker.
     */

    public final <T extends ListenableWorker> void enqueueUniqueDelayedWork(@NotNull Context context, @NotNull Class<T> cls, long delay) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        WorkManager instance = WorkManager.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "WorkManager.getInstance(context)");
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(cls).setInitialDelay(delay, TimeUnit.MILLISECONDS).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "OneTimeWorkRequest.Build…\n                .build()");
        // The unique name is the worker's class name. REPLACE therefore cancels a still pending
        // request for the same class, and the new delay counts from now.
        instance.enqueueUniqueWork(cls.getName(), ExistingWorkPolicy.REPLACE, build);
    }

    public static void enqueueUniqueDelayedWork$default(WorkScheduler workScheduler, Context context, Class cls, long delay, int mask, Object marker) {
        if ((mask & 4) != 0) {
            delay = 0;
        }
        workScheduler.enqueueUniqueDelayedWork(context, cls, delay);
    }

    /**
     * Enqueues the periodic RefreshWorker, repeating after the number of minutes stored in the
     * preferences (15 by default).
     */

    public final void schedulePeriodicRefresh(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        WorkManager instance = WorkManager.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "WorkManager.getInstance(context)");
        // The interval in minutes comes from the countdown preferences, 15 when unset. WorkManager
        // raises anything under 15 minutes to 15. The 5-minute flex lets each run happen in the
        // last 5 minutes of its period, e.g. between minutes 10 and 15 of a 15-minute period.
        PeriodicWorkRequest build = new PeriodicWorkRequest.Builder(RefreshWorker.class,
                context.getSharedPreferences("countdown", Context.MODE_PRIVATE).getInt("Aiko8da5", 15), TimeUnit.MINUTES,
                5, TimeUnit.MINUTES).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "requestBuilder.build()");
        // REPLACE cancels the existing periodic request and starts this one, so each call resets
        // the timing and picks up a changed interval.
        instance.enqueueUniquePeriodicWork(RefreshWorker.class.getName(),
                ExistingPeriodicWorkPolicy.REPLACE, build);
    }

    /**
     * @return true if there are calendar events.
     */
    public final boolean hasCalendarEvents() {
        return CalendarEventService.count() != 0;
    }

    /**
     * @return true if there are Moments that should show a notification.
     */
    public final boolean hasNotificationMoments() {
        return MomentService.countShowNotificationMoments() > 0;
    }

    /**
     * Removes all dynamic shortcuts when no Moment is shown as a shortcut.
     *
     * @return true if shortcuts are supported and there are Moments to show as shortcuts.
     */

    public final boolean updateShortcuts(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // ShortcutManager exists only from API 25 on, so older devices return false before it is
        // touched.
        if (!AppHelper.INSTANCE.isAtLeastNougatMr1()) {
            return false;
        }
        // With no Moment to show as a shortcut, leftover dynamic shortcuts are removed, and false
        // tells the caller there is no shortcut work.
        if (MomentService.countShowShortcutMoments() == 0) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();
            return false;
        }
        return true;
    }

    /**
     * Collects the Moments that are not paused and not yet linked to an approaching task.
     *
     * @return the Moments whose target time lies less than an hour away and no more than
     *         5 minutes in the past.
     */

    @NotNull
    public final List<Moment> getUpcomingMoments() {
        // Moments tied to ignored approaching tasks are collected first so they can be excluded
        // below.
        Iterable ignoredTasks = ApproachingTaskRepository.INSTANCE.getIgnoredTasks();
        ArrayList ignoredMoments = new ArrayList(CollectionsKt.collectionSizeOrDefault(ignoredTasks, 10));
        Iterator taskIterator = ignoredTasks.iterator();
        while (taskIterator.hasNext()) {
            ToOne taskMoment = ((ApproachingTask) taskIterator.next()).getMoment();
            Intrinsics.checkExpressionValueIsNotNull(taskMoment, "it.moment");
            ignoredMoments.add((Moment) taskMoment.getTarget());
        }
        DateTime now = DateTime.now();
        Iterable activeMoments = MomentRepository.INSTANCE.getActiveMoments();
        ArrayList upcomingMoments = new ArrayList();
        Iterator momentIterator = activeMoments.iterator();
        while (momentIterator.hasNext()) {
            Object next = momentIterator.next();
            Moment moment = (Moment) next;
            boolean upcoming = false;
            // Paused Moments (pauseAt set) and Moments tied to an ignored task are never returned.
            if (moment.getPauseAt() == null && !ignoredMoments.contains(moment)) {
                DateTime targetTime = TickerUtilsKt.getTargetTime(moment);
                Hours hours = Hours.hoursBetween(now, targetTime);
                Intrinsics.checkExpressionValueIsNotNull(hours, "Hours.hoursBetween(now, targetTime)");
                // hoursBetween truncates toward zero, so 0 covers anything less than an hour ahead
                // or behind; the seconds check then limits the past side to 300 s. E.g. 59 min
                // ahead and 4 min ago pass, while exactly 60 min ahead or 6 min (-360 s) ago do
                // not.
                if (hours.getHours() == 0) {
                    Seconds seconds = Seconds.secondsBetween(now, targetTime);
                    Intrinsics.checkExpressionValueIsNotNull(seconds, "Seconds.secondsBetween(now, targetTime)");
                    if (seconds.getSeconds() >= -300) {
                        upcoming = true;
                    }
                }
            }
            if (upcoming) {
                upcomingMoments.add(next);
            }
        }
        return upcomingMoments;
    }

    /**
     * @return true if there are calendar events or Moments to process.
     */

    public final boolean hasPendingWork(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // || short-circuits. updateShortcuts, which may remove all dynamic shortcuts, runs only
        // when there are neither calendar events nor notification Moments.
        return hasCalendarEvents() || hasNotificationMoments() || updateShortcuts(context);
    }
}
