package com.briverex.ticker.ui.floating

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Reports screen off / screen on / user present broadcasts to a [ScreenStateListener] between
 * [start] and [stop].
 */
class ScreenStateMonitor(context: Context) {

    interface ScreenStateListener {
        fun onScreenOff()
        fun onScreenOn()
        fun onUserPresent()
    }

    private val context: Context = context.applicationContext ?: context
    private var listener: ScreenStateListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val l = listener ?: return
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> l.onScreenOff()
                Intent.ACTION_SCREEN_ON -> l.onScreenOn()
                Intent.ACTION_USER_PRESENT -> l.onUserPresent()
            }
        }
    }

    /** Registers the receiver (once) and sends further events to [listener]. */
    fun start(listener: ScreenStateListener) {
        this.listener = listener
        if (!registered) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_USER_PRESENT)
            }
            // Protected system broadcasts only, so no exported/not-exported flag is needed.
            context.registerReceiver(receiver, filter)
            registered = true
        }
    }

    /** Unregisters the receiver; calling it when not started does nothing. */
    fun stop() {
        listener = null
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }
}
