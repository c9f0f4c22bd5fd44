package com.briverex.ticker.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.briverex.ticker.R
import com.briverex.ticker.bean.enumeration.WidgetType
import com.briverex.ticker.repository.WidgetRepository
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.widget.WidgetTools

/**
 * Keeps the real-time widgets ticking every second, in the foreground, while any exists.
 */
class RealTimeService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (WidgetRepository.INSTANCE.findByTypes(intArrayOf(WidgetType.REAL_TIME.ordinal)).isEmpty()) {
                stopSelf()
                return
            }
            WidgetTools.updateAllWidget(this@RealTimeService)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationUtils.createNotificationChannels(this)
        startForeground(
            NOTIFICATION_ID, NotificationCompat.Builder(this, NotificationUtils.realTimeChannelId)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(getString(R.string.channel_real_time_widget))
                .setContentIntent(NotificationUtils.createMainPendingIntent(this))
                .build()
        )
        handler.removeCallbacks(tick)
        tick.run()
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NOTIFICATION_ID = 9997
    }
}
