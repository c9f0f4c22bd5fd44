/*
 * Keeps countdown notifications, launcher shortcuts and widgets refreshed for the upcoming moments
 * returned by WorkScheduler, running as a foreground service. Each doWorks pass sorts the moments
 * by distance from now, makes the nearest one's id the foreground id and schedules the next pass
 * on a main-thread Handler. If the screen is off, the refresh is deferred until the screen-on
 * receiver fires. Notifications are built asynchronously through NotificationUtils, and
 * onNotificationBuildFinish collects them and posts once one has arrived per moment. onDestroy
 * cancels what was posted and enqueues NotificationWorker.
 */
package com.briverex.ticker.service

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.preference.PreferenceManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.orhanobut.logger.Logger

import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.service.worker.NotificationWorker
import com.briverex.ticker.util.ApproachingTaskNotifier
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.util.abs
import com.briverex.ticker.util.getTargetTime
import com.briverex.ticker.util.printHHmm
import com.briverex.ticker.util.printHHmmss
import com.briverex.ticker.util.updateIconShortcut
import com.briverex.ticker.widget.WidgetTools

import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * 倒计时前台服务
 * 在重叠的重复的情况下，会显示列表
 */
class CountdownService : Service(), NotificationUtils.OnNotificationBuildListener {
    private lateinit var powerManager: PowerManager
    private lateinit var handler: Handler

    /**
     * Set when a pass skips the refresh because the device is not interactive; the screen-on
     * receiver clears it and runs doWorks once.
     */
    private var hasDelayedWork = false // 屏幕点亮时，执行推迟更新任务
    private val tag = "CountdownService"
    val oneMinuteMillis = 60 * 1000L
    val oneSecondMillis = 1 * 1000L
    val twoSecondsMillis = 2 * 1000L

    private var notifications = mutableListOf<Notification>()

    private var moments: List<Moment> = ArrayList()
    /**
     * Starts at 9998 and is replaced in each doWorks pass by the nearest moment's id, converted
     * with Long.toInt.
     */
    private var foregroundId = 9998

    private lateinit var sharedPreferences: SharedPreferences

    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Ids are only added here, once for each moment counted in any pass; onDestroy uses them to
     * cancel those notifications.
     */
    private var notifiedIds: MutableSet<Long> = mutableSetOf()

    /**
     * 监听亮屏事件，以触发推迟更新
     */
    private val screenOnReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Registered without a handler, so this runs on the main thread, the same thread as
            // countdownRunnable.
            if (Intent.ACTION_SCREEN_ON == intent.action) {
                if (hasDelayedWork) {
                    hasDelayedWork = false
                    doWorks()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.i("CountdownService onCreate")
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        sharedPreferences = this.getSharedPreferences("countdown", Context.MODE_PRIVATE)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(screenOnReceiver, filter)
        // Bound to the main looper, so every scheduled doWorks runs on the main thread.
        handler = Handler(this.mainLooper)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "onDestroy")
        unregisterReceiver(screenOnReceiver)
        // Drops the pending tick so doWorks does not run again after the service is gone.
        handler.removeCallbacks(countdownRunnable)
        val managerCompat = NotificationManagerCompat.from(this)
        // Cancels the group summary, which uses the fixed id 999999 from
        // onNotificationBuildFinish, and each moment notification by its id.
        for (id in notifiedIds) {
            managerCompat.cancel(999999)
            managerCompat.cancel(id.toInt())
        }
        WorkScheduler.INSTANCE.enqueueDelayedWork(
            this,
            NotificationWorker::class.java,
            2000L
        )
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i("CountdownService onStartCommand")
        // On Android O and later, a placeholder foreground notification is posted before doWorks
        // starts the asynchronous builds that replace it.
        showForegroundNotification()
        doWorks()
        return super.onStartCommand(intent, flags, startId)
    }


    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification: Notification = buildForegroundNotification(this)
            startForeground(foregroundId, notification)
        }
    }

    private fun buildForegroundNotification(context: Context): Notification {
        return NotificationCompat.Builder(context, NotificationUtils.countdownChannelId)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true) // 静默闪烁
            .setGroup(NotificationUtils.countdownGroup)
            .setContentText(
                String.format(
                    context.getString(R.string.notification_last_refresh_at),
                    printHHmm(DateTime.now())
                )
            )
            .setContentTitle(context.getString(R.string.forground_refresh)).build()
    }


    /**
     * 刷新通知、快捷方式和小部件，并安排下一次执行
     */
    private fun doWorks() {
        Log.d(
            tag,
            "CountdownService doWorks, last execute at:" + printHHmmss(
                lastUpdateAt
            )
        )

        // 所有时刻
        moments = WorkScheduler.INSTANCE.getUpcomingMoments()

        for (moment in moments) {
            notifiedIds.add(moment.id)
            Log.d(tag, "Counting: " + moment.id + "-" + moment.name)
        }
        // With nothing to count, the service stops itself, and onDestroy then cleans up its
        // notifications.
        if (moments.isEmpty()) {
            stopSelf()
        } else {
            val now = DateTime.now()
            // Moments are sorted by absolute distance, so past moments count too. For example,
            // with one moment 300 s ahead and one 30 s ago, the past one sorts first.
            moments =
                moments.sortedWith(compareBy { abs(getTargetTime(it).millis - now.millis) })
            foregroundId = moments[0].id.toInt()
            // The returned value is the absolute number of seconds to the nearest moment and also
            // sets the next tick interval.
            val secondsDifference = scheduleNextJob(
                getTargetTime(
                    moments[0]
                )
            )

            if (NotificationUtils.isCountdownNotificationEnabled(this)) {
                // Within a minute of the nearest moment, it is recorded as alerted on every tick
                // in that window.
                if (secondsDifference <= 60) {
                    ApproachingTaskNotifier.INSTANCE.markLastAlerted(moments[0], this)
                }
            }

            if (powerManager.isInteractive) {
                // Cleared so that onNotificationBuildFinish counts only this pass's builds against
                // moments.size.
                notifications.clear()
                for (moment in moments) {
                    if (NotificationUtils.isCountdownNotificationEnabled(this)) {
                        NotificationUtils.loadBitmapForNotification(this, moment, true, this)
                    }
                    if (moment.isShowShortcut) {
                        updateIconShortcut(moment, this)
                    }
                    // Runs once per moment inside the loop, not once per pass.
                    WidgetTools.updateAllWidget(this)
                }
                // Updated only on an interactive refresh; the next doWorks log prints it.
                lastUpdateAt = DateTime.now()
            } else {
                hasDelayedWork = true
            }
        }
    }

    private var lastUpdateAt: DateTime = DateTime.now()
    /**
     * The tick interval depends on the absolute distance: 500 s gives a 60 s delay, 90 s gives 2
     * s, and 30 s gives 1 s. The three ranges cover every non-negative value, and removeCallbacks
     * keeps at most one tick pending.
     */
    private fun scheduleNextJob(time: DateTime): Int {
        val differenceSeconds =
            abs(Seconds.secondsBetween(DateTime.now(), time).seconds)
        handler.removeCallbacks(countdownRunnable)
        if (differenceSeconds >= 120) {
            handler.postDelayed(countdownRunnable, oneMinuteMillis)
        } else if (differenceSeconds in 61..119) {
            handler.postDelayed(countdownRunnable, twoSecondsMillis)
        } else if (differenceSeconds <= 60) {
            handler.postDelayed(countdownRunnable, oneSecondMillis)
        }
        return differenceSeconds
    }

    private val countdownRunnable = Runnable {
        doWorks()
    }

    override fun onNotificationBuildFinish(notification: Notification) {
        // Attaches the ignore action, keyed by the moment id stored in the notification's "id"
        // extra.
        notification.actions = arrayOf(NotificationUtils.buildIgnoreAction(notification.extras.getLong("id"), this))
        notifications.add(notification)
        val summary: String = String.format(
            getString(R.string.notification_total_moment),
            notifications.size
        )
        // Posts only when the count exactly equals the number of moments; a partial or
        // overshooting count posts nothing.
        if (notifications.size == moments.size) {
            // A single moment's notification becomes the foreground notification itself, under
            // foregroundId.
            if (notifications.size == 1) { // 只有一个事件时，不使用InboxStyle
                for (notification in notifications) {
                    val id: Long = notification.extras.getLong("id")
                    NotificationUtils.markNotified(id, this)
                    startForeground(foregroundId, notification)
                }
            } else {
                val inboxStyle: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle().setSummaryText(summary)
                for (notification in notifications) {
                    inboxStyle.addLine(notification.extras.getString("summary"))
                }
                val builder = NotificationCompat.Builder(this, NotificationUtils.countdownChannelId)
                    .setContentTitle(
                        getString(
                            R.string.app_name
                        )
                    )
                    .setSmallIcon(R.drawable.ic_stat_notify).setContentText(summary).setStyle(inboxStyle)
                    .setShowWhen(false).setOnlyAlertOnce(true).setOngoing(true).setAutoCancel(false)
                    .setGroup(NotificationUtils.countdownGroup).setGroupSummary(true)
                val notificationManagerCompat =
                    NotificationManagerCompat.from(this)
                // The summary uses the fixed id 999999, which onDestroy cancels.
                notificationManagerCompat.notify(999999, builder.build())
                for (notification in notifications) {
                    val id: Long = notification.extras.getLong("id")
                    NotificationUtils.markNotified(id, this)
                    // The nearest moment's notification takes the foreground slot; each other
                    // moment is posted under its own id in the same group.
                    if (foregroundId == id.toInt()) {
                        startForeground(foregroundId, notification)
                    } else {
                        notificationManagerCompat.notify(id.toInt(), notification)
                    }
                }
            }
        }
    }

}
