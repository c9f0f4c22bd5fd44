package com.briverex.ticker.ui.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A play / pause icon that morphs between the two: two bars while running, a triangle while
 * paused.
 */
class PlayPauseDrawable(context: Context) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val size = (24 * context.resources.displayMetrics.density).toInt()
    /** 0 shows the pause bars (running), 1 the play triangle (paused). */
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun showRunningState(animate: Boolean) = moveTo(0f, animate)

    fun showPausedState(animate: Boolean) = moveTo(1f, animate)

    private fun moveTo(target: Float, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            progress = target
            invalidateSelf()
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = 200
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val w = b.width().toFloat()
        val h = b.height().toFloat()
        // Corners of the two pause bars, and of the two halves of the play triangle.
        val pause = floatArrayOf(1 / 6f, 1 / 6f, 5 / 12f, 1 / 6f, 5 / 12f, 5 / 6f, 1 / 6f, 5 / 6f,
            7 / 12f, 1 / 6f, 5 / 6f, 1 / 6f, 5 / 6f, 5 / 6f, 7 / 12f, 5 / 6f)
        val play = floatArrayOf(1 / 6f, 1 / 6f, 1 / 2f, 1 / 3f, 1 / 2f, 2 / 3f, 1 / 6f, 5 / 6f,
            1 / 2f, 1 / 3f, 5 / 6f, 1 / 2f, 5 / 6f, 1 / 2f, 1 / 2f, 2 / 3f)
        for (shape in 0..1) {
            val path = Path()
            for (corner in 0..3) {
                val i = shape * 8 + corner * 2
                val x = b.left + w * (pause[i] + (play[i] - pause[i]) * progress)
                val y = b.top + h * (pause[i + 1] + (play[i + 1] - pause[i + 1]) * progress)
                if (corner == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
