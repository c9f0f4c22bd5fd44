/*
 * Handles widget, reminder and overlay requests that arrive as intent actions, then stops itself
 * after 25 seconds without a new start command. On Oreo and later, each start with a non-null
 * intent moves it to the foreground under a fixed notification id. One action branch stores a
 * moment id in the default shared preferences. onCreate reads that id so the countdown overlay is
 * shown again whenever the service is created anew. A single handler and stop runnable are shared
 * by all start commands, so each command restarts the idle timer.
 */
package com.briverex.ticker.service

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.orhanobut.logger.Logger
import com.briverex.ticker.R
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.util.ApproachingTaskNotifier
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.widget.WidgetTools

class AppService : Service() {
    private val TAG = "AppService"
    private lateinit var powerManager: PowerManager
    /**
     * Loading is deferred until first use, because the service's context is only attached after
     * the object is constructed.
     */
    private val preferenceLazy = lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }
    private val mPreference: SharedPreferences
        get() = preferenceLazy.value

    override fun onCreate() {
        super.onCreate()
        Logger.i("AppService onCreate")
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // -1 means no overlay moment is stored. Any other value reopens the overlay through show()
        // without passing the id.
        val overlayMomentId = mPreference.getLong("Tei6iju9", -1L)
        if (overlayMomentId != -1L) {
            val inst = OverlapCountdownWindow.getInstance(this.applicationContext)
            inst.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("AppService onDestroy")
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i("AppService onStartCommand")
        if (intent != null) {
            if (AppHelper.isAtLeastOreo()) {
                // A null intent skips this and all action handling, but it still resets the idle
                // timer below.
                startForeground(9999, NotificationUtils.buildForegroundNotification(this))
            }
            if (intent.action != null) {
                Logger.i("ACTION:${intent.action}")
                Logger.i("EXTRA:${intent.getStringExtra("from")}")
                when (intent.action) {
                    "ACTION_LIST_WIDGET_SORT_CLICK" -> {
                        WidgetTools.updateListWidgetSort(this)
                    }
                    "ACTION_IMAGE_WIDGET_NEXT_MOMENT",
                    "ACTION_MINI_WIDGET_NEXT_MOMENT",
                    "ACTION_NORMAL_WIDGET_NEXT_MOMENT" -> {
                        WidgetTools.setNextMoment(intent, this)
                    }
                    "ACTION_MANUAL_REFRESH" -> {
                        Toast.makeText(this, R.string.refreshing, Toast.LENGTH_SHORT).show()
                        // If the extra is absent, INVALID_APPWIDGET_ID is passed on to
                        // WidgetTools.update unchanged.
                        val appWidgetId = intent.extras!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                        WidgetTools.update(this, appWidgetId)
                    }
                    "ACTION_IGNORE_COUNTDOWN" -> {
                        //忽略提醒
                        val momentId = intent.getLongExtra("id", -1L)
                        // -1 is the default returned when the "id" extra is missing, and in that
                        // case nothing is done.
                        if (momentId != -1L) {
                            val moment = MomentRepository.INSTANCE.findById(momentId)!!
                            Log.i(TAG, "Ignore event:${momentId}-${moment.name}")
                            ApproachingTaskNotifier.INSTANCE.markIgnored(moment)
                            // The notification id is the moment id narrowed to Int, for example
                            // 42L becomes 42.
                            NotificationManagerCompat.from(this).cancel(momentId.toInt())
                            stopService(Intent(this, CountdownService::class.java))
                            WorkScheduler.INSTANCE.schedulePeriodicRefresh(this)
                        }
                    }
                    "ACTION_DELETE_MOMENT" -> {
                        Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT)
                                .show()
                    }
                    "woach3eew5Ee" -> {
                        val momentId: Long = intent.getLongExtra("id", -1)
                        val moment = MomentRepository.INSTANCE.findById(momentId)
                        if (moment != null) {
                            val mPreference = PreferenceManager.getDefaultSharedPreferences(this)
                            // The moment id is saved under the same key that onCreate reads, so
                            // the overlay returns if the service is recreated. The other key is
                            // cleared in the same edit.
                            mPreference.edit().remove("Ay3lo0Eephok").putLong("Tei6iju9", moment.id!!)
                                    .apply()
                            OverlapCountdownWindow.getInstance(this.applicationContext).show(moment.id!!)
                        }
                    }
                }
            }
        }
        // Removing the pending stop before posting a new one leaves only the latest timer. For
        // example, commands at 0 s and 10 s lead to stopSelf at 35 s.
        handler.removeCallbacks(stopRunnable)
        handler.postDelayed(stopRunnable, 25000L)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Created during construction, so it uses the looper of the thread that builds the service,
     * which is where the delayed stopSelf runs.
     */
    private val handler = Handler()

    private val stopRunnable: Runnable = Runnable { stopSelf() }
}
