/*
 * Shows a draggable floating countdown window over other apps for one Moment, placed and moved
 * through FloatingViewManager. Touches go through a GestureDetectorCompat whose callbacks change
 * the state: a single tap switches between expanded and collapsed, and a double tap sets mLocked,
 * which opens the moment list and pauses the countdown. The selected moment id and the last drop
 * position are kept in default SharedPreferences, so show() can restore them, and dismiss(true)
 * clears the id, which isUserUsing() reads. Screen on and off events pause and resume the
 * countdown while the window shows. Closing the window for now posts an ongoing notification whose
 * tap sends the moment id to AppService.
 */
package com.briverex.ticker.ui

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.AppService
import com.briverex.ticker.ui.adapter.MomentAdapter
import com.briverex.ticker.ui.floating.FloatingView
import com.briverex.ticker.ui.floating.FloatingViewListener
import com.briverex.ticker.ui.floating.FloatingViewManager
import com.briverex.ticker.ui.floating.ScreenStateMonitor
import com.briverex.ticker.ui.text.CountdownView
import com.briverex.ticker.util.ApproachingTaskNotifier
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.ScreenUtils
import com.briverex.ticker.util.getImage
import com.briverex.ticker.util.view.setGone
import com.briverex.ticker.util.view.setVisible
import com.briverex.ticker.util.view.setWidth
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the gesture, floating-view and screen-state listener interfaces, so the same object
 * is passed as the listener to the detector, FloatingViewManager and ScreenStateMonitor.
 * Construction inflates the layout and queries MomentRepository straight away.
 */
class OverlapCountdownWindow(val context: Context) : Runnable, FloatingViewListener,
    ScreenStateMonitor.ScreenStateListener,
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    companion object {
        /**
         * The instance is held only weakly, so it is reused only while something else keeps a
         * strong reference to it. Once it is collected, the next call builds a new window with
         * fresh views and reads the preferences again. The context argument is ignored when a live
         * instance is returned.
         */
        fun getInstance(context: Context): OverlapCountdownWindow {
            return instanceRef?.get() ?: OverlapCountdownWindow(context).also {
                instanceRef = WeakReference(it)
            }
        }

        private var instanceRef: WeakReference<OverlapCountdownWindow>? = null

        /**
         * The content intent starts AppService with the given moment id under the extra "id".
         * FLAG_UPDATE_CURRENT makes a later call with the same request code replace the extras of
         * the existing pending intent, so only the latest id is delivered.
         */
        fun createNotification(context: Context, id: Long): Notification {
            val service = Intent(context, AppService::class.java).also {
                it.action = "woach3eew5Ee"
                it.putExtra("id", id)
            }
            val pendingIntent =
                AppHelper.createForegroundPendingIntent(
                    context,
                    804,
                    service,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

            return NotificationCompat.Builder(context, "aeVa5ui5")
                .setContentTitle(context.getString(R.string.temporarily_closed_overlap_window))
                .setContentText(context.getString(R.string.click_to_show_overlap_again))
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setOngoing(true)
                .setAutoCancel(true)
                .setNotificationSilent()
                .setShowWhen(true)
                .setContentIntent(pendingIntent)
                .build()
        }
    }

    val TAG = "OverlapCountdownWindow"

    var isShowing: Boolean = false

    var currentX = 0
    var currentY = 0
    /**
     * Set for 500 ms after a moment is picked from the list, so a trailing tap in that window
     * cannot collapse the freshly expanded card in onSingleTapConfirmed.
     */
    var mLockedDelay = false

    private val gestureDetector = GestureDetectorCompat(context, this)

    private val overlapView =
        LayoutInflater.from(context).inflate(R.layout.overlap_window, null)
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val countdownView: CountdownView = overlapView.findViewById(com.example.countdown.R.id.countdown_view)
    private val recyclerView: RecyclerView = overlapView.findViewById(com.example.countdown.R.id.recycler_view)
    private val cardView: CardView = overlapView.findViewById(R.id.card_view)
    private val momentList = overlapView.findViewById<View>(R.id.list)
    private val rootView = overlapView.findViewById<View>(R.id.root_view)
    private val rightContainer =
        overlapView.findViewById<LinearLayout>(R.id.linear_container)
    private val eventImage = overlapView.findViewById<ImageView>(R.id.img_event)
    private val tvTitle = overlapView.findViewById<TextView>(R.id.tv_title)

    private var moment = Moment()
    /**
     * Read once at construction and used only by init. A value of -1 means no moment is selected,
     * and show() takes its own argument instead.
     */
    private var momentId = preferences.getLong("Tei6iju9", -1)
    private var fadeOutAlpha = .3f

    /**
     * The side effects run on every assignment, even when the value does not change. Setting false
     * while already unlocked still restarts the countdown and calls onListHidden.
     */
    var mLocked = false
        set(value) {
            field = value
            // Lock when just open list
            floatingViewManager.setLocked(value)
            if (value) { // open list
                momentList.setVisible()
                cardView.setGone()
                expand()
                // stop countdown
                countdownView.stopCountdown()
                floatingViewManager.onListShown()
            } else { // close list and resume countdown
                cardView.setVisible()
                // resume countdown
                countdownView.startCountdown(true)
                momentList.setGone()
                floatingViewManager.onListHidden()
            }
        }

    private val floatingViewManager: FloatingViewManager = FloatingViewManager(context, this)

    private val screenListener: ScreenStateMonitor = ScreenStateMonitor(context)

    /**
     * Built at each show, so the position saved by the last drag is read then. Without a saved
     * value it defaults to the screen centre, e.g. a 1080 px wide screen gives x 540.
     */
    private val options: FloatingViewManager.ViewConfig
        get() = FloatingViewManager.ViewConfig().apply {
            animateToEdge = true
            width = ScreenUtils.INSTANCE.getScreenWidth()
            currentX = preferences.getInt(
                "thae8Zuo",
                ScreenUtils.INSTANCE.getScreenWidth() / 2
            )
            currentY = preferences.getInt(
                "aibo0Uiy",
                ScreenUtils.INSTANCE.getScreenHeight() / 2
            )
            initialX = currentX
            initialY = currentY /* currentX, currentY are saved in the method onTouchFinished(isFinishing: Boolean, x: Int, y: Int). */
        }

    /**
     * Starts true, to match the right container being visible in the inflated layout.
     */
    var expanded = true

    init {
        // With no saved id, the first stored moment is used if any exist. A saved id is loaded
        // only while it is still active, so a saved id 7 whose moment is inactive leaves the
        // default Moment().
        if (momentId == -1L && MomentRepository.INSTANCE.count() > 0) {
            moment = MomentRepository.INSTANCE.findFirst()!!
        } else if (MomentRepository.INSTANCE.existsActiveById(momentId)) {
            moment = MomentRepository.INSTANCE.findById(momentId)!!
        }
        gestureDetector.setOnDoubleTapListener(this)

        // dismiss(true) clears the selected id first. The moment id is then kept under a separate
        // key and in the notification, so the window can be reopened for it. show() cancels this
        // same notification id, 999998.
        overlapView.findViewById<View>(R.id.linear_temporarily_closed).setOnClickListener {
            Toast.makeText(context, context.getString(R.string.overlap_hidden_tip), Toast.LENGTH_LONG).show()
            mLocked = false
            dismiss(true)
            NotificationManagerCompat.from(context).notify(999998, createNotification(context, moment.id!!))
            preferences.edit().putLong("Ay3lo0Eephok", moment.id!!).apply()
        }

        // Unlocking hides the list and restarts the countdown, and expand() then makes sure the
        // card is not left collapsed.
        overlapView.findViewById<View>(R.id.linear_close).setOnClickListener {
            mLocked = false
            expand()
        }
    }

    /**
     * Removes the saved position, so the next show() centres the window again. The countdown's
     * moment is marked as ignored only when no selected id is saved and that moment has a real id.
     */
    override fun onFinishFloatingView() {
        preferences.edit()
            .remove("thae8Zuo")
            .remove("aibo0Uiy")
            .apply()
        if (!isUserUsing() && countdownView.moment.id != -1L) {
            ApproachingTaskNotifier.INSTANCE.markIgnored(countdownView.moment)
        }
        dismiss(true)
    }

    /**
     * True while a selected moment id is saved. dismiss(true) resets it to -1, which turns this
     * false.
     */
    fun isUserUsing(): Boolean {
        return preferences.getLong("Tei6iju9", -1) != -1L
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        Log.d(TAG, "onDoubleTap")
        return true
    }

    /**
     * The detector calls this for the down, move and up events of the second tap. The guard keeps
     * the mLocked side effects from running again for the later events of the same double tap.
     */
    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        Log.d(TAG, "onDoubleTapEvent")
        if (mLocked) {
            return true
        }
        mLocked = true
        return true
    }

    /**
     * Every touch pauses the countdown and makes it opaque. onTouchFinished restarts it and dims
     * it again if the window is collapsed.
     */
    override fun onDown(event: MotionEvent): Boolean {
        Log.d(TAG, "onDown: $event")
        countdownView.stopCountdown()
        countdownView.alpha = 1f
        return true
    }

    override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        Log.d(TAG, "onFling: $event1 $event2")
        return true
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onShowPress(event: MotionEvent) {
        Log.d(TAG, "onShowPress: $event")
    }

    private fun expand() {
        rightContainer.visibility = View.VISIBLE
        expanded = true
        countdownView.startCountdown()
        overlapView.alpha = 1f
        countdownView.alpha = 1f
    }

    /**
     * Collapsing dims the whole window to fadeOutAlpha (0.3) and pauses the countdown. expand()
     * undoes both.
     */
    private fun collapse() {
        rightContainer.visibility = View.GONE
        expanded = false
        overlapView.alpha = fadeOutAlpha
        countdownView.stopCountdown()
    }

    /**
     * The detector calls this only once a second tap has been ruled out, so a double tap opens the
     * list without also toggling the card.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        Log.d(TAG, "onSingleTapConfirmed")
        if (mLocked || mLockedDelay) {
            return true
        }
        if (!expanded) {
            expand()
        } else {
            collapse()
        }
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        Log.d(TAG, "onSingleTapUp: $event")
        return true
    }

    override fun run() {
    }

    /**
     * While locked, the list is open and the countdown is already stopped, so screen events leave
     * it alone.
     */
    override fun onScreenOff() {
        Log.d(TAG, "onScreenOff")
        if (isShowing && !mLocked) {
            countdownView.stopCountdown()
        }
    }

    override fun onScreenOn() {
        Log.d(TAG, "onScreenOn")
        if (isShowing && !mLocked) {
            countdownView.startCountdown()
        }
    }

    override fun onUserPresent() {

    }

    /**
     * Ignored while the list is open. The drop point is saved under the same keys that options
     * reads, so a drop at (120, 900) makes the next show() start at x 120 and y 900.
     */
    override fun onTouchFinished(isFinishing: Boolean, x: Int, y: Int) {
        if (mLocked) {
            return
        }
        this.currentX = x
        this.currentY = y
        preferences.edit().putInt("thae8Zuo", x).putInt("aibo0Uiy", y)
            .apply()
        countdownView.startCountdown()
        Logger.d("x:$currentX y:$currentY")
        if (!expanded) {
            countdownView.alpha = fadeOutAlpha
        }
    }

    /**
     * The default argument is the saved selected id. The method returns at once when that id is
     * -1, when the moment is no longer active, or when the window is already showing.
     */
    fun show(
        momentId: Long = preferences.getLong(
            "Tei6iju9",
            -1
        )
    ) {
        if (momentId == -1L || !MomentRepository.INSTANCE.existsActiveById(momentId) || isShowing) {
            return
        }

        // Showing again for a selected moment replaces the notification left by a temporary close,
        // and removes the id stored with it.
        if (isUserUsing()) {
            NotificationManagerCompat.from(context).cancel(999998)
            preferences.edit().remove("Ay3lo0Eephok").apply()
        }

        // Below API 23 there is no runtime overlay check, so the permission is treated as granted.
        val canDrawOverlays = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }

        if (canDrawOverlays) {
            screenListener.start(this)
            updateMoment(MomentRepository.INSTANCE.findById(momentId)!!)
            countdownView.resetStyle()
            countdownView.setTextSizes(12f, 10f)
            countdownView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black_space_shuttle
                )
            )
            countdownView.moment = moment
            countdownView.setPadding(0)
            countdownView.setMargin(0)
            countdownView.setTextPadding(0, 0, 0, 0)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A new adapter is built on each show. Picking a moment saves its id as the selection,
            // so later default show() calls reopen on it.
            recyclerView.adapter = MomentAdapter(
                context,
                object : MomentAdapter.OnMomentClickListener {
                    override fun onMomentClick(clickedMoment: Moment) {
                        preferences.edit()
                            .putLong("Tei6iju9", clickedMoment.id!!)
                            .apply()
                        updateMoment(clickedMoment)
                        mLocked = false
                        expand()
                        mLockedDelay = true
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(500L)
                            mLockedDelay = false
                        }
                    }
                }
            )
            // The saved inset rectangle is applied only when one exists. Otherwise the manager
            // keeps its current insets.
            ScreenUtils.INSTANCE.loadSavedRect(context).also {
                if (it != null) {
                    floatingViewManager.setSafeInsetRect(it)
                }
            }
            // Adds the view only when it is not already attached. In either case the countdown is
            // restarted below.
            if (!overlapView.isAttachedToWindow) {
                floatingViewManager.setIconBackgroundResource(R.drawable.anim_trash_outline)
                floatingViewManager.setIconResource(R.drawable.bg_premium_red)
                floatingViewManager.addFloatingView(
                    overlapView,
                    options,
                    gestureDetector
                )
                // After the view is added, the root wraps its content and the list starts hidden,
                // so the window opens in card mode.
                rootView.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                momentList.setGone()
            }
            countdownView.startCountdown(true)
            isShowing = true
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.please_grant_overlap_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Updates both the field and the countdown view, so later notification and ignore calls use
     * the same moment as the display. The moment's image is loaded into the icon with a circle
     * crop.
     */
    private fun updateMoment(moment: Moment) {
        this.moment = moment
        countdownView.moment = moment
        tvTitle.text = moment.name
        moment.getImage(
            context
        ).also {
            GlideHelper
                .with(eventImage)
                .load(it)
                .circleCrop().into(eventImage)
        }
    }


    /**
     * With applyPreferences true, the selected id is reset to -1, so a later show() using the
     * default argument returns at once. Any exception from stopping the screen monitor is
     * discarded, so dismiss never throws from that last step.
     */
    fun dismiss(applyPreferences: Boolean = false) {
        if (applyPreferences) {
            preferences.edit().putLong("Tei6iju9", -1L).apply()
        }
        countdownView.stopCountdown()
        isShowing = false
        if (overlapView.parent != null) {
            (overlapView.parent as FloatingView).removeAllViews()
        }
        floatingViewManager.removeAllFloatingViews()
        try {
            screenListener.stop()
        } catch (ignored: Exception) {

        }
    }
}
