package com.briverex.ticker.ui.floating

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.GestureDetectorCompat

/**
 * Shows views in overlay windows over other apps ([FloatingView]), lets the user drag them
 * around, and removes them when they are dropped on a trash target near the bottom of the screen.
 */
class FloatingViewManager(context: Context, private val listener: FloatingViewListener) {

    /** Options for one floating view. */
    class ViewConfig {
        /** Snap to the nearest left/right edge when a drag ends. */
        var animateToEdge: Boolean = false

        /** Maximum width of the floating window in pixels; 0 or less means no limit. */
        var width: Int = 0

        /** Initial window position (top-left, screen pixels). */
        var initialX: Int = 0
        var initialY: Int = 0
    }

    companion object {
        /**
         * The display cutout's safe insets of [activity]'s window (API 28+); an all-zero Rect
         * where there is no cutout or on older versions.
         */
        @JvmStatic
        fun getSafeInsets(activity: Activity): Rect {
            val rect = Rect()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutout = activity.window?.decorView?.rootWindowInsets?.displayCutout
                if (cutout != null) {
                    rect.set(
                        cutout.safeInsetLeft,
                        cutout.safeInsetTop,
                        cutout.safeInsetRight,
                        cutout.safeInsetBottom
                    )
                }
            }
            return rect
        }

        @Suppress("DEPRECATION")
        internal fun overlayType(): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
    }

    private val context: Context = context
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val floatingViews = ArrayList<FloatingView>()
    private val trashView = TrashView(context)
    private var trashAdded = false
    private var locked = false

    /** Area kept free at the screen edges; floating views stay inside it. */
    internal var safeInsets = Rect()
        private set

    /** While locked, floating views cannot be dragged (touches still reach them). */
    fun setLocked(locked: Boolean) {
        this.locked = locked
        floatingViews.forEach { it.isLocked = locked }
        if (locked) trashView.hide()
    }

    /** The content has grown (list opened): keep the windows on screen. */
    fun onListShown() {
        trashView.hide()
        floatingViews.forEach { it.keepInsideLater() }
    }

    /** The content has shrunk again (list closed): keep the windows on screen. */
    fun onListHidden() {
        floatingViews.forEach { it.keepInsideLater() }
    }

    /** Sets the safe insets; null means none. */
    fun setSafeInsetRect(rect: Rect?) {
        safeInsets = if (rect == null) Rect() else Rect(rect)
        floatingViews.forEach { it.keepInsideLater() }
    }

    /** Image drawn as the trash target's circle. */
    fun setIconBackgroundResource(@DrawableRes resId: Int) {
        trashView.setBackgroundImage(resId)
    }

    /** Image drawn on top of the trash target's circle. */
    fun setIconResource(@DrawableRes resId: Int) {
        trashView.setIcon(resId)
    }

    /**
     * Puts [view] in a new [FloatingView] window at the position given by [config]. Touches on it
     * are also passed to [gestureDetector].
     */
    fun addFloatingView(
        view: View,
        config: ViewConfig,
        gestureDetector: GestureDetectorCompat? = null
    ) {
        (view.parent as? ViewGroup)?.removeView(view)
        val floatingView = FloatingView(context, this, config, gestureDetector)
        floatingView.isLocked = locked
        floatingView.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The trash window goes in first so the floating views stay above it.
        if (!trashAdded) {
            trashView.hide()
            windowManager.addView(trashView, trashView.windowParams)
            trashAdded = true
        }
        floatingView.clampPosition()
        windowManager.addView(floatingView, floatingView.windowParams)
        floatingView.isInWindowManager = true
        floatingViews.add(floatingView)
    }

    /** Removes every floating view and the trash target from the window manager. */
    fun removeAllFloatingViews() {
        val views = ArrayList(floatingViews)
        floatingViews.clear()
        for (v in views) {
            v.cancelAnimation()
            removeWindow(v)
            v.isInWindowManager = false
            v.removeAllViews()
        }
        if (trashAdded) {
            trashAdded = false
            trashView.hide()
            removeWindow(trashView)
        }
    }

    private fun removeWindow(view: View) {
        try {
            // Deferred removal: this can run inside the view's own touch dispatch.
            windowManager.removeView(view)
        } catch (ignored: IllegalArgumentException) {
            // Already removed.
        }
    }

    internal fun updateWindow(view: FloatingView) {
        if (!view.isInWindowManager) return
        try {
            windowManager.updateViewLayout(view, view.windowParams)
        } catch (ignored: IllegalArgumentException) {
            // Not attached any more.
        }
    }

    /** Full display size in pixels. */
    internal fun screenSize(): Point {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            val dm = context.resources.displayMetrics
            return Point(dm.widthPixels, dm.heightPixels)
        }
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    // ----- drag callbacks from FloatingView -----

    internal fun onDragStarted() {
        if (trashAdded) trashView.show()
    }

    internal fun onDragMoved(rawX: Float, rawY: Float) {
        trashView.setHighlighted(isOverTrash(rawX, rawY))
    }

    /**
     * A touch on [view] ended at ([rawX], [rawY]). [dragged] tells whether it moved the view.
     */
    internal fun onTouchEnded(view: FloatingView, dragged: Boolean, rawX: Float, rawY: Float) {
        val overTrash = dragged && trashAdded && isOverTrash(rawX, rawY)
        trashView.hide()
        if (overTrash) {
            listener.onTouchFinished(true, view.windowParams.x, view.windowParams.y)
            removeAllFloatingViews()
            listener.onFinishFloatingView()
            return
        }
        val end = if (dragged && view.config.animateToEdge) {
            view.snapToEdge()
        } else {
            Point(view.windowParams.x, view.windowParams.y)
        }
        listener.onTouchFinished(false, end.x, end.y)
    }

    /** Whether the finger is on the trash circle (bottom centre of the screen), with some slack. */
    private fun isOverTrash(rawX: Float, rawY: Float): Boolean {
        val screen = screenSize()
        val size = trashView.sizePx
        val cx = screen.x / 2f
        val cy = screen.y - trashView.bottomMarginPx - trashView.windowSizePx / 2f
        val dx = rawX - cx
        val dy = rawY - cy
        return dx * dx + dy * dy <= size.toFloat() * size
    }
}
