/*
 * Shared helpers for turning a moment into its target instant, display text and cover model,
 * converting drawables to bitmaps, formatting and checking Joda-Time values, ordering moment lists
 * and shaping labels for the server. getTargetTime is the common base: the nearest-first order
 * here and the list widget's order both measure distance from it. None of the functions keep state
 * between calls.
 */
package com.briverex.ticker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.briverex.ticker.R
import com.briverex.ticker.api.result.WebLabel
import com.briverex.ticker.bean.Label
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.service.worker.sync.MomentConverter
import com.briverex.ticker.util.target.ShortcutTarget
import com.briverex.ticker.util.view.DateUtilsKt
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.io.File

/**
 * The moment's target: its solar date at its time of day, or at the start of that day when it
 * has no time.
 */
fun getTargetTime(moment: Moment): DateTime {
    val time = moment.time
    return if (time == null) moment.solarDate.toDateTimeAtStartOfDay() else moment.solarDate.toDateTime(time)
}

/**
 * The moment's date as text: lunar for a lunar moment unless [solar], with its time of day and
 * weekday when asked.
 */
@JvmOverloads
fun Moment.getTargetTimeString(withTime: Boolean = false, solar: Boolean = false, withWeekday: Boolean = false): String {
    val builder = StringBuilder(DateUtilsKt.printString(solarDate, if (solar) 0 else dateType))
    if (withWeekday) builder.append(' ').append(DateUtilsKt.printWeekday(solarDate))
    // Copied into a local so the null check can smart-cast it, which the property itself does not
    // allow.
    val time = time
    if (withTime && time != null) builder.append(' ').append(DateUtilsKt.printHourMinute(time))
    return builder.toString()
}

/** What Glide loads for the moment's cover: its local file, its URL, or the default picture. */
fun Moment.getImage(context: Context): Any {
    // The same local copy for smart-casting. A non-empty path that exists on disk loads as a File,
    // and any other non-empty string goes to Glide as a string model.
    val image = image
    return when {
        image.isNullOrEmpty() -> R.drawable.default_picture
        File(image).exists() -> File(image)
        else -> image
    }
}

fun toBitmap(drawable: Drawable): Bitmap {
    // A BitmapDrawable hands back its own bitmap, shared rather than copied.
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    // Drawables with no size of their own report -1, and createBitmap rejects sizes under 1, so
    // such a drawable, a plain colour for instance, is drawn into a 1x1 bitmap.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun printHHmm(dateTime: DateTime): String = dateTime.toString("HH:mm")

/**
 * The JVM name keeps this extension apart from the top-level printHHmm(DateTime), which compiles
 * to the same static signature.
 */
@JvmName("printHHmmOf")
fun DateTime.printHHmm(): String = printHHmm(this)

fun printHHmmss(dateTime: DateTime): String = dateTime.toString("HH:mm:ss")

/** Starts the image's animated vector drawable, if it has one. */
fun ImageView.animateVectorDrawable() {
    (drawable as? Animatable)?.start()
}

/**
 * Throws NoSuchElementException on an empty array.
 */
fun <T> random(array: Array<T>): T = array.random()

/**
 * Compares the calendar day in the time's own zone with today in the default zone.
 */
fun isToday(dateTime: DateTime): Boolean = dateTime.toLocalDate() == LocalDate.now()

/** Whether the time has a time of day, not just a date. */
fun isExactDate(dateTime: DateTime): Boolean = dateTime.millisOfDay != 0

fun dateOnly(dateTime: DateTime): DateTime = dateTime.withTimeAtStartOfDay()

/**
 * Math.abs of Int.MIN_VALUE stays negative because it has no positive counterpart; Long.MIN_VALUE
 * behaves the same in the overload below.
 */
fun abs(value: Int): Int = Math.abs(value)

fun abs(value: Long): Long = Math.abs(value)

/** Puts the moment on the launcher as a shortcut (Android 7.1.1 and later) with its cover. */
fun updateIconShortcut(moment: Moment, context: Context) {
    // Launcher shortcuts exist from API 25 (N_MR1), so on earlier versions the call does nothing.
    // The cover is centre-cropped, falls back to the default picture when loading fails, and is
    // handed to ShortcutTarget.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
    GlideHelper.getRequestManager(context).asBitmap().load(moment.getImage(context)).error(R.drawable.default_picture)
        .centerCrop().into(ShortcutTarget(moment, context))
}

/**
 * Sorts the moments in place: [SORT_CUSTOM] by their place in the list, [SORT_CREATED] newest
 * first, [SORT_NEAREST] by how close their target time is.
 */
fun sortMoments(moments: MutableList<Moment>, sortType: Int) {
    // One "now" serves the whole sort, so every comparison measures from the same instant. Any
    // sort type other than 0 and 1 falls through to nearest-first. For example, at 10:00 a moment
    // at 09:00 (1 h away) comes before one at 12:00 (2 h away). The sorts are stable, so ties keep
    // their earlier order.
    val now = DateTime.now()
    when (sortType) {
        SORT_CUSTOM -> moments.sortBy { it.position }
        // A moment without createAt counts as 0 and sorts last.
        SORT_CREATED -> moments.sortByDescending { it.createAt?.millis ?: 0L }
        else -> moments.sortBy { abs(getTargetTime(it).millis - now.millis) }
    }
}

/**
 * These values differ from the SORT_CREATED (0) and SORT_NEAREST (1) constants of the same names
 * in WidgetTools.
 */
const val SORT_CUSTOM = 0
const val SORT_CREATED = 1
const val SORT_NEAREST = 2

/**
 * The labels as the server takes them: each with its moments.
 */
fun toWebLabel(labels: List<Label>): List<WebLabel> = labels.map { label ->
    WebLabel().apply {
        name = label.name
        // The converted moments are gathered into a HashSet, so their order is not kept.
        moments = label.moments.map { MomentConverter.toWebMoment(it) }.toHashSet()
    }
}
