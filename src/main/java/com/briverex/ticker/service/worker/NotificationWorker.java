/*
 * Shows ongoing notifications for moments flagged for notification, leaving out those that
 * WorkScheduler lists as upcoming. doWork filters the moments, sorts them nearest first, then
 * posts a runnable that resets the built list and the index and starts an asynchronous build for
 * the first moment. Each build ends in onNotificationBuildFinish, which stores the result and
 * starts the next build, so builds run one after another over the shared index, moment list and
 * notification list. Once every moment has a notification they are posted, with an inbox group
 * summary when there are two or more; when there is none to show, the summary is cancelled.
 */
package com.briverex.ticker.service.worker;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.util.NotificationUtils;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.WorkScheduler;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NotificationWorker extends BaseWorker implements NotificationUtils.OnNotificationBuildListener {

    private List<Moment> notificationMoments;
    private final Runnable notificationRunnable;
    /**
     * Filled in doWork and used only to exclude these moments from notifications.
     */
    private List<? extends Moment> approachingMoments;
    /**
     * Position in notificationMoments of the build in progress; once advanced, it equals the
     * number of finished builds.
     */
    private int index;
    private List<Notification> mNotifications;
    private final Context context;

    public NotificationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        this.mNotifications = new ArrayList<>();
        notificationRunnable = new Runnable()  {
            @Override
            public final void run() {
                StringBuilder message = new StringBuilder();
                message.append("UPDATING NOTIFICATION SIZE:");
                message.append(NotificationWorker.getNotificationMoments(NotificationWorker.this).size());
                Logger.i(message.toString(), new Object[0]);
                NotificationWorker.getNotifications(NotificationWorker.this).clear();
                // The index and the list are reset before the first build, so a rerun of the
                // runnable starts again from the first moment.
                NotificationWorker.this.setIndex(0);
                // notifications are built one by one; each finished build triggers the next
                NotificationUtils.Companion.loadBitmapForNotification(NotificationWorker.this.getContext(), (Moment) NotificationWorker.getNotificationMoments(NotificationWorker.this).get(NotificationWorker.this.getIndex()), false, NotificationWorker.this);
            }
        };
    }


    /**
     * Returns the worker's live list, not a copy, so the runnable's clear empties the worker's own
     * list.
     */
    public static final List getNotifications(NotificationWorker worker) {
        return worker.mNotifications;
    }


    public static final List getNotificationMoments(NotificationWorker worker) {
        return worker.notificationMoments;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public Result doWork() {
        this.approachingMoments = WorkScheduler.INSTANCE.getUpcomingMoments();

        Iterable showNotificationMoments = MomentRepository.INSTANCE.getShowNotificationMoments();
        Collection filteredMoments = new ArrayList();
        Iterator iterator = showNotificationMoments.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Moment moment = (Moment) element;
            // Exclusion relies on the list's contains, so it depends on how Moment defines
            // equality.
            if (!this.approachingMoments.contains(moment)) {
                filteredMoments.add(element);
            }
        }

        this.notificationMoments = CollectionsKt.toMutableList(filteredMoments);
        // Receives a mutable copy. The nearest-first order set here is the order in which
        // notifications are built and the order of the inbox lines.
        TickerUtilsKt.sortMoments(this.notificationMoments, TickerUtilsKt.SORT_NEAREST);
        if (!this.notificationMoments.isEmpty()) {
            this.getHandler().post(this.notificationRunnable);
        } else {
            // 99999 is the id of the group summary notification
            NotificationManagerCompat.from(this.context).cancel(99999);
        }

        return Result.success();
    }



    public static final void setNotifications(NotificationWorker worker, List newNotification) {
        worker.mNotifications = newNotification;
    }

    public static final void setNotificationMoments(NotificationWorker worker, List newNotificationMoment) {
        worker.notificationMoments = newNotificationMoment;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onNotificationBuildFinish(Notification notification) {
        // Each call adds one notification and advances the index. With 3 moments, the third call
        // leaves the index at 3, starts no further build, and finds 3 == 3 below.
        this.mNotifications.add(notification);
        ++this.index;
        if (this.index < this.notificationMoments.size()) {
            NotificationUtils.Companion.loadBitmapForNotification(this.context, this.notificationMoments.get(this.index), false, this);
        }

        // all notifications are built: show them
        if (this.mNotifications.size() == this.notificationMoments.size()) {
            NotificationManagerCompat manager;
            Object[] formatArgs;
            String format;
            NotificationCompat.InboxStyle style;
            NotificationCompat.Builder notificationBuilder;
            if (this.mNotifications.size() == 1) {
                manager = NotificationManagerCompat.from(this.context);
                Notification single = this.mNotifications.get(0);
                // The notification id is the long stored under "id" in its extras, cast to int,
                // which keeps only its low 32 bits.
                manager.notify((int) single.extras.getLong("id"), single);
            } else {
                // The count of notifications is formatted into this string resource and used as
                // both the summary text and the collapsed content text.
                format = this.context.getString(R.string.notification_total_moment);
                formatArgs = new Object[]{this.mNotifications.size()};
                String summaryText = String.format(format, formatArgs);
                style = (new NotificationCompat.InboxStyle()).setSummaryText(summaryText);
                Iterator iterator = this.mNotifications.iterator();

                while (iterator.hasNext()) {
                    Notification item = (Notification) iterator.next();
                    // Each child adds the string stored under "summary" in its extras as one inbox
                    // line.
                    style.addLine(item.extras.getString("summary"));
                }

                // The summary is ongoing, is not auto-cancelled, and joins the children's group as
                // their group summary.
                notificationBuilder = (new NotificationCompat.Builder(this.context, NotificationUtils.notificationChannelId)).setContentTitle(this.context.getString(R.string.app_name)).setSmallIcon(R.drawable.ic_stat_notify).setContentText(summaryText).setStyle(style).setShowWhen(false).setOngoing(true).setAutoCancel(false).setGroup(NotificationUtils.notificationGroup).setGroupSummary(true);
                manager = NotificationManagerCompat.from(this.context);
                // The summary is posted before the children, and each child is posted under the id
                // from its own extras.
                manager.notify(99999, notificationBuilder.build());
                iterator = this.mNotifications.iterator();

                while (iterator.hasNext()) {
                    Notification item = (Notification) iterator.next();
                    manager.notify((int) item.extras.getLong("id"), item);
                }
            }
        }
    }
}
