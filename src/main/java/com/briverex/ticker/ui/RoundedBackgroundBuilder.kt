package com.briverex.ticker.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws a widget's background: a rounded rectangle of a colour, as a bitmap an ImageView can
 * stretch under the widget.
 */
class RoundedBackgroundBuilder(private val context: Context) {
    private var radius = 0
    private var color = 0

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun build(): Bitmap {
        val density = context.resources.displayMetrics.density
        val size = (SIZE_DP * density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val corner = radius * density
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), corner, corner,
            Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = color })
        return bitmap
    }

    companion object {
        private const val SIZE_DP = 160
    }
}
