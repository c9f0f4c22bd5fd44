package com.briverex.ticker.ui.floating

/**
 * Callbacks from [FloatingViewManager] to the owner of the floating views.
 */
interface FloatingViewListener {
    /** The floating views were dropped on the trash target and have been removed. */
    fun onFinishFloatingView()

    /**
     * A touch on a floating view ended. [isFinishing] is true when it was released over the trash
     * target. [x] and [y] are the window position (top-left, in screen pixels) where the view
     * comes to rest, after snapping to an edge if that applies.
     */
    fun onTouchFinished(isFinishing: Boolean, x: Int, y: Int)
}
