package com.briverex.ticker.ui.text

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.enumeration.CountdownFormatType
import com.briverex.ticker.util.CountdownBuilder

/**
 * A moment's live countdown: a prefix (R.id.tv_prefix, shown on request) and the time left or
 * passed in the moment's format, numbers large and units small, ticking every second while it
 * runs and is on screen.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val prefixView = TextView(context).apply { id = R.id.tv_prefix; visibility = GONE }
    private val countdownText = FontTextView(context)
    private var numberSize = DEFAULT_NUMBER_SIZE
    private var unitSize = DEFAULT_UNIT_SIZE
    private var running = false
    var moment: Moment = Moment()
        set(value) {
            field = value
            update()
        }
    private val ticker = object : Runnable {
        override fun run() {
            update()
            if (running) postDelayed(this, 1000)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(prefixView)
        addView(countdownText)
        resetStyle()
    }

    fun start() = startCountdown()

    fun stop() = stopCountdown()

    /** Starts ticking; with [restart] it also begins a fresh second at once. */
    @JvmOverloads
    fun startCountdown(restart: Boolean = false) {
        if (running && !restart) return
        running = true
        removeCallbacks(ticker)
        if (isAttachedToWindow) ticker.run()
    }

    fun stopCountdown() {
        running = false
        removeCallbacks(ticker)
    }

    /** Ticks while the view is on screen: called as it is attached or detached. */
    fun setIsRunning() {
        startCountdown(true)
    }

    fun setShowPrefix(show: Boolean) {
        prefixView.visibility = if (show) VISIBLE else GONE
    }

    fun setTextColor(color: Int) {
        prefixView.setTextColor(color)
        countdownText.setTextColor(color)
    }

    /** Sizes in sp of the numbers and of the units. */
    fun setTextSizes(numberSize: Float, unitSize: Float) {
        this.numberSize = numberSize
        this.unitSize = unitSize
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize)
        update()
    }

    fun resetStyle() {
        setTextColor(Color.WHITE)
        setTextSizes(DEFAULT_NUMBER_SIZE, DEFAULT_UNIT_SIZE)
        setPadding(0)
        setMargin(0)
        setTextPadding(0, 0, 0, 0)
    }

    fun setPadding(padding: Int) = setPadding(padding, padding, padding, padding)

    /** The space between the prefix and the countdown. */
    fun setMargin(margin: Int) {
        (countdownText.layoutParams as LayoutParams).marginStart = margin
        countdownText.requestLayout()
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) =
        countdownText.setPadding(left, top, right, bottom)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) startCountdown(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(ticker)
    }

    /** The number and unit pairs of the moment's format, largest first, leading zeros dropped. */
    private fun update() {
        val period = CountdownBuilder(context).withMoment(moment).getPeriod()
        val parts = listOf(
            period.years to R.string.count_short_unit_year, period.days to R.string.count_short_unit_day,
            period.hours to R.string.count_short_unit_hours, period.minutes to R.string.count_short_unit_minute,
            period.seconds to R.string.count_short_unit_second
        ).drop(
            when (moment.countdownFormatType) {
                CountdownFormatType.YDHms -> 0
                CountdownFormatType.Hms -> 2
                CountdownFormatType.ms -> 3
                CountdownFormatType.s -> 4
                else -> 1
            }
        ).dropWhile { it.first == 0 }.ifEmpty { listOf(0 to R.string.count_short_unit_second) }
        val text = SpannableStringBuilder()
        for ((value, unit) in parts) {
            append(text, Math.abs(value).toString(), numberSize)
            append(text, context.getString(unit).trim(), unitSize)
        }
        countdownText.text = text
    }

    private fun append(text: SpannableStringBuilder, part: String, size: Float) {
        val start = text.length
        text.append(part)
        text.setSpan(AbsoluteSizeSpan(size.toInt(), true), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        private const val DEFAULT_NUMBER_SIZE = 28f
        private const val DEFAULT_UNIT_SIZE = 14f
    }
}
