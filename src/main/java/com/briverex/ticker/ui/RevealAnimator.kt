package com.briverex.ticker.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import kotlin.math.hypot

/**
 * Fills the screen with a colour in a circle growing from a view, then runs the given action and
 * takes the colour away again.
 */
class RevealAnimator private constructor(private val activity: Activity, private val from: View?) {
    private var color = 0

    fun setColor(color: Int): RevealAnimator {
        this.color = color
        return this
    }

    fun start(onRevealed: () -> Unit) {
        val root = activity.window.decorView as ViewGroup
        val cover = View(activity).apply { setBackgroundColor(color) }
        root.addView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val location = IntArray(2)
        from?.getLocationInWindow(location)
        val x = location[0] + (from?.width ?: 0) / 2
        val y = location[1] + (from?.height ?: 0) / 2
        val finish = {
            root.removeView(cover)
            onRevealed()
        }
        if (!root.isAttachedToWindow) {
            finish()
            return
        }
        val radius = hypot(root.width.toDouble(), root.height.toDouble()).toFloat()
        ViewAnimationUtils.createCircularReveal(cover, x, y, 0f, radius).apply {
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = finish()
            })
        }.start()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity, from: View?) = RevealAnimator(activity, from)
    }
}
