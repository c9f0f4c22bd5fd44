/*
 * Runs a periodic refresh as a WorkManager Worker: doWork chains three follow-up workers,
 * schedules a widget redraw and then acts on the list of upcoming moments. A reminder mode read
 * from shared preferences decides whether the first upcoming moment gets an approaching-task
 * record, a floating countdown window, or neither. In mode 1 the window is dismissed when nothing
 * is upcoming. It then deletes approaching-task records past the cutoff and starts the real-time
 * service when a real-time widget exists. UI work goes through the main-looper handler or
 * Main-dispatcher coroutines because doWork runs off the main thread.
 */
package com.briverex.ticker.service.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.umeng.analytics.MobclickAgent
import com.briverex.ticker.R
import com.briverex.ticker.bean.enumeration.WidgetType
import com.briverex.ticker.repository.ApproachingTaskRepository
import com.briverex.ticker.repository.WidgetRepository
import com.briverex.ticker.service.AppService
import com.briverex.ticker.service.CountdownService
import com.briverex.ticker.service.RealTimeService
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.util.ApproachingTaskNotifier
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.widget.WidgetTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Hours

class RefreshWorker(context: Context, workerParameters: WorkerParameters) : Worker(
    context,
    workerParameters
) {

    val context = context
    /**
     * Bound to the main looper, so the runnable posted from doWork, which runs on a background
     * thread, executes on the UI thread.
     */
    val handler = Handler(context.mainLooper)
    private var mRefreshPendingIntent: PendingIntent

    init {
        val refreshIntent = Intent(context, AppService::class.java)
        mRefreshPendingIntent = AppHelper.createForegroundPendingIntent(
            context,
            803,
            refreshIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Returns success once its own synchronous steps finish, without waiting for the chained
     * workers, the delayed widget update or the launched coroutines.
     */
    override fun doWork(): Result {
        MobclickAgent.onEvent(context, "RUN_REFRESH_WORKER")
        // Before the chain below, whose NotificationWorker posts the summary again.
        NotificationUtils.cancelStaleNotifications(context)
        val shortcutIconWorker = OneTimeWorkRequest.from(IconShortcutWorker::class.java)
        val eventWorker = OneTimeWorkRequest.from(CalenderWorker::class.java)
        val notificationWorker = OneTimeWorkRequest.from(NotificationWorker::class.java)
        WorkManager
            .getInstance(context).apply {
                // Runs the three requests in sequence: the calendar worker starts only after the
                // shortcut icon worker succeeds, and the notification worker only after that,
                // while enqueue returns at once.
                beginWith(shortcutIconWorker)
                    .then(eventWorker)
                    .then(notificationWorker)
                    .enqueue()
            }

        // Update widgets after a short delay
        handler.postDelayed({
            WidgetTools.updateAllWidget(context)
        }, 1000)

        //upcoming moments
        val moments = WorkScheduler.INSTANCE.getUpcomingMoments()

        /**
         * update alarm
         */
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val autoRemind =
            defaultSharedPreferences.getString(context.getString(R.string.key_auto_reminder), "0")
        // The preference holds a string, and the default "0" gives mode 0 when it is unset. Values
        // other than 0 and 1 match neither branch below, so for them only the countdown service is
        // started.
        val valAutoRemind = autoRemind?.toInt()
        if (moments.isNotEmpty()) {
            val moment = moments[0]
            val start = Intent(context, CountdownService::class.java)
            // Started whenever any moment is upcoming, whatever the reminder mode.
            ContextCompat.startForegroundService(context, start)
            if (valAutoRemind == 0) {
                // Checking by the moment's id keeps repeated runs from creating a second record
                // for the same moment.
                if (!ApproachingTaskRepository.INSTANCE.existsById(moment.id)) {
                    ApproachingTaskNotifier.INSTANCE.createApproachingTask(moment, context)
                }
            } else if (valAutoRemind == 1) {
                val lastClickTask =
                    defaultSharedPreferences.getLong("Tei6iju9", -1)
                // Mode 1 acts only while no value is stored under this key, which reads as -1.
                // Once a value is stored, no record is created and the window is not shown.
                if (lastClickTask == -1L) {
                    if (!ApproachingTaskRepository.INSTANCE.existsById(moment.id)) {
                        ApproachingTaskNotifier.INSTANCE.createApproachingTask(moment, context)
                    }
                    // Shown from a Main-dispatcher coroutine because doWork runs off the UI
                    // thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        OverlapCountdownWindow.getInstance(context).show(moment.id)
                    }
                }
            }
        }
        // close countdown window if no moment is upcoming
        if (valAutoRemind != null && valAutoRemind == 1 && moments.isEmpty()) {
            // The window is kept open while isUserUsing() returns true.
            GlobalScope.launch(Dispatchers.Main) {
                if (!OverlapCountdownWindow.getInstance(context).isUserUsing()) {
                    OverlapCountdownWindow.getInstance(context).dismiss()
                }
            }
        }
        // Taken once, so every task is compared against the same instant.
        val now = DateTime.now()
        // Handle approaching tasks created more than an hour ago
        val tasks = ApproachingTaskRepository.INSTANCE.getAll()
        for (task in tasks) {
            // hoursBetween truncates to whole hours and is negative for past times. Created 90
            // minutes ago gives -1 and is skipped; created 2 hours ago gives -2 and is deleted.
            val hours = Hours.hoursBetween(now, task.createAt)
            if (hours.hours < -1) {
                ApproachingTaskRepository.INSTANCE.delete(task)
            }
        }

        //Refresh real time service
        val realTimeTypes = intArrayOf(WidgetType.REAL_TIME.ordinal)
        // The service is started only when at least one stored widget has the real-time type.
        if (WidgetRepository.INSTANCE.findByTypes(realTimeTypes).isNotEmpty()) {
            val intent = Intent(context, RealTimeService::class.java)
            ContextCompat.startForegroundService(context, intent)
        }
        return Result.success()
    }

}
