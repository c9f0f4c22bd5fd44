/*
 * Turns a Moment into a styled countdown or count-up text. The fluent with* setters store units,
 * sizes, templates and the moment, and withMoment also resolves the target time, so build,
 * buildString and recycledMoment can only run after it. Building first works out the signed day
 * difference. For repeating moments that step rolls the date forward and may save it, and for
 * expired auto-delete moments it soft-deletes them. It then picks a now, since or until template,
 * fills its @ placeholders with the formatted period, and reads the result as HTML into sized
 * spans.
 */
package com.briverex.ticker.util

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import androidx.annotation.StringRes
import com.rtugeek.datepicker.util.lunar.LunarSolarConverter
import com.briverex.ticker.MyApplication
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.enumeration.CountdownFormatType
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.util.StringUtils
import com.briverex.ticker.util.view.DateUtilsKt
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.MutablePeriod
import org.joda.time.Period
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import kotlin.math.ceil

/**
 * One instance keeps mutable state between calls, so settings and any rolled-forward target carry
 * over into later builds on the same object.
 */
class CountdownBuilder(val context: Context) {

    /**
     * These are keys into mUnits, and TODAY_INDEX is -1 so it sits apart from the period fields.
     * WEEK_INDEX has no unit stored; getPeriod folds weeks into days, so no text asks for it.
     */
    private val TODAY_INDEX = -1
    private val YEAR_INDEX = 0
    private val MONTH_INDEX = 1
    private val WEEK_INDEX = 2
    private val DAY_INDEX = 3
    private val HOUR_INDEX = 4
    private val MINUTE_INDEX = 5
    private val SECOND_INDEX = 6

    private val mResource: Resources = context.resources

    /**
     * Holds the unit suffix for each index, filled with the long forms in init and swapped for
     * short forms through mUseShortUnit.
     */
    private val mUnits: SparseArray<String> = SparseArray<String>()

    private var mTitleSize = -1
    private var mDescriptionSize = 0
    private var appendDayUnit = true
    private lateinit var mMoment: Moment
    private var mTargetTime: DateTime = DateTime()
    /**
     * When true, a repeating moment rolled forward by getDaysAndRecycle is flagged and saved
     * through MomentRepository; when false, the new date lives only on the in-memory moment.
     */
    var autoRenewPersist = true

    /**
     * Chooses the pruned year/month/day output in getFormatString. It defaults to the negation of
     * the application's startAt flag, read once at construction, and withFlexibleBuild overrides
     * it.
     */
    private var flexibleBuild: Boolean = !MyApplication.instance.startAt

    init {
        mUnits.put(TODAY_INDEX, context.getString(R.string.count_unit_today))
        mUnits.put(YEAR_INDEX, context.getString(R.string.count_unit_year))
        mUnits.put(MONTH_INDEX, context.getString(R.string.count_unit_month))
        mUnits.put(DAY_INDEX, context.getString(R.string.count_unit_day))
        mUnits.put(HOUR_INDEX, context.getString(R.string.count_unit_hours))
        mUnits.put(MINUTE_INDEX, context.getString(R.string.count_unit_minute))
        mUnits.put(SECOND_INDEX, context.getString(R.string.count_unit_second))
    }


    /**
     * Only true loads the short units; setting false keeps whatever units mUnits already holds, so
     * a builder switched to short units stays short.
     */
    private var mUseShortUnit = false
        set(value) {
            field = value
            if (value) {
                mUnits.put(TODAY_INDEX, context.getString(R.string.count_short_unit_today))
                mUnits.put(YEAR_INDEX, context.getString(R.string.count_short_unit_year))
                mUnits.put(MONTH_INDEX, context.getString(R.string.count_short_unit_month))
                mUnits.put(DAY_INDEX, context.getString(R.string.count_short_unit_day))
                mUnits.put(HOUR_INDEX, context.getString(R.string.count_short_unit_hours))
                mUnits.put(MINUTE_INDEX, context.getString(R.string.count_short_unit_minute))
                mUnits.put(SECOND_INDEX, context.getString(R.string.count_short_unit_second))

            }
        }

    /**
     * 今天内的计时：未指定具体时间且目标时间已过时显示 Today，否则显示时、分或秒
     */

    private fun getAdjustedTodayString(): String {
        val anchor = getTimeAnchor()
        var t: String
        // With no specific time of day, a target passed by at least one minute reads as the plain
        // today word. That word is taken from resources, not mUnits, so it is never the short
        // form.
        if (mMoment.dateTime == null) {
            if (Minutes.minutesBetween(mTargetTime, anchor).minutes > 0) {
                t = mResource.getString(R.string.count_unit_today)
                return t
            }
        }
        val period: MutablePeriod = getPeriod()
        val hour: Int = abs(period.hours)
        // Shows only the largest nonzero of hours, minutes and seconds. For example, a gap of 2 h
        // 15 min gives "2" plus the hour unit, and an all-zero period gives "0" plus the second
        // unit.
        t = if (hour > 0) {
            hour.toString() + mUnits[HOUR_INDEX]
        } else {
            val minute: Int = abs(period.minutes)
            if (minute > 0) {
                minute.toString() + mUnits[MINUTE_INDEX]
            } else {
                abs(period.seconds).toString() + mUnits[SECOND_INDEX]
            }
        }
        return t
    }

    //格式化时间，用于今天与非今天，流逝时间与未来
    private fun getFormatString(): String {
        // Reading this property can roll a repeating moment forward or soft-delete an expired one,
        // just as in parseTiming, so each build runs that logic twice.
        val days = getDaysAndRecycle
        if (days == 0) { //如果是当天，则显示 TOdAY dhms
            return getAdjustedTodayString()
        }
        val period: MutablePeriod = getPeriod()
        val builder = StringBuilder("")
        // For the second, minute and hour formats, years and months are dropped and days is
        // replaced by the signed day count, so the day section shows the whole number of days.
        val todayFormat = listOf(CountdownFormatType.ms, CountdownFormatType.s, CountdownFormatType.Hms)
        if (todayFormat.contains(mMoment.countdownFormatType)) {
            period.years = 0
            period.months = 0
            period.days = days
        } else if (flexibleBuild) {
            if (mMoment.countdownFormatType != null && mMoment.countdownFormatType in todayFormat) {
                period.years = 0
                period.months = 0
                period.days = days
            } else {
                //如果间隔天数足够，清除少于的项目
                if (period.years != 0) {
                    period.months = 0
                    period.days = 0
                } else if (period.months != 0) {
                    period.days = 0
                } else if (period.days != 0) {
                    // In the days-only case the calendar day count replaces the period's days. It
                    // is negative for a past target, and the abs below removes the sign.
                    period.days = days
                }
            }
        }
        // Year and month units are always appended; appendDayUnit governs only the day unit and
        // the unit on the hour, minute or second fallback.
        if (period.years != 0) {
            builder.append(Math.abs(period.years))
            builder.append(mUnits[YEAR_INDEX])
        }
        if (period.months != 0) {
            builder.append(Math.abs(period.months))
            builder.append(mUnits[MONTH_INDEX])
        }

        if (period.days != 0) {
            // In compact mode, a future target with leftover hours or minutes rounds the day up,
            // so 2 days 5 hours ahead shows 3.
            if (compactFormat && (period.hours > 0 || period.minutes > 0) && days > 0) {
                period.days = period.days + 1
            }
            builder.append(Math.abs(period.days))
            if (appendDayUnit) builder.append(mUnits[DAY_INDEX])

        }
        //如果年、月、日都是0，则显示时、分、秒中最大的非零项
        if (period.days == 0 && period.years == 0 && period.months == 0) {

            // Reached when the day count is nonzero but the period holds no calendar field. For
            // example, 23:00 to 01:00 the next day counts as one day, yet the period is 2 h, so
            // without flexible mode the text is "2" plus the hour unit.
            val biggest = intArrayOf(period.hours, period.minutes, period.seconds)
            val biggestUnit = intArrayOf(HOUR_INDEX, MINUTE_INDEX, SECOND_INDEX)
            run {
                var i = 0
                while (i < biggest.size) {
                    if (biggest[i] != 0) {
                        builder.append(Math.abs(biggest[i]))
                        if (appendDayUnit) builder.append(mUnits[biggestUnit[i]])
                        break
                    }
                    ++i
                }
            }

        }
        return builder.toString()
    }

    companion object {
        /**
         * Shared by every builder in the process; it is not set per instance.
         */
        var compactFormat = false
    }

    //先算出基准时间与目标时间相差的天数，大于0说明是未到的计时，小于0则为已经过去的计时。
    private val getDaysAndRecycle: Int
        get() {
            val anchorTime = getTimeAnchor() //基准时间
            var days: Int = Days.daysBetween(anchorTime, mTargetTime).days
            // A target on another calendar date but less than 24 hours away still counts as one
            // day in its direction. For example, 23:00 to 01:00 the next day gives daysBetween 0,
            // which becomes 1.
            if (days == 0 && !isToday(mTargetTime)) {
                val seconds = Seconds.secondsBetween(anchorTime, mTargetTime)
                days = if (seconds.seconds > 0) 1 else -1
            }
            val periodType: Int = mMoment.periodType
            // Any nonzero periodType marks a repeating moment, and the roll-forward runs only once
            // the anchor has passed the target.
            if (periodType != 0) {
                if (anchorTime.isAfter(mTargetTime)) { //时间已经到达
                    //-3按年重复，-2按月重复，-1按星期重复，大于0按间隔天数重复；重复数值最小为1
                    var returnDate = mTargetTime.toLocalDate()
                    // Count is how many units to add in one step. Yearly, monthly and weekly
                    // repeats use the whole units elapsed, at least 1. An interval of N days
                    // rounds the elapsed days up to a multiple of N: with N 7, 10 days gone gives
                    // ceil(10/7)*7 = 14, and 5 days gone gives 7.
                    val count = when (periodType) {
                        -3 -> Years.yearsBetween(mTargetTime, anchorTime).years.coerceAtLeast(1)
                        -2 -> Months.monthsBetween(mTargetTime, anchorTime).months.coerceAtLeast(1)
                        -1 -> Weeks.weeksBetween(mTargetTime, anchorTime).weeks.coerceAtLeast(1)
                        else -> {
                            //计算将天数以重复天数到倍数方式加上
                            val daysLeft: Int = Math.abs(Days.daysBetween(mTargetTime, anchorTime).days)
                            (if (daysLeft > periodType) (ceil(daysLeft / periodType.toDouble())
                                .toInt() * periodType) else periodType).coerceAtLeast(1)
                        }
                    }
                    val solarDate = mMoment.solarDate
                    // For dateType 1, the stored solarDate, not the target time, is converted to a
                    // lunar year, month and day, shifted there, and converted back. Weekly repeats
                    // add days to the target's date in both calendars.
                    if (mMoment.dateType == 1) {
                        val fakeReturnDate = DateUtilsKt.toLunarDate(solarDate)
                        var lunarDate = DateUtilsKt.toLunarDate(solarDate)
                        val year = fakeReturnDate.year
                        val month = fakeReturnDate.month
                        val day = fakeReturnDate.day
                        if (periodType == -1) {
                            returnDate = returnDate.plusDays(count * 7)
                        } else {
                            if (periodType == -2) { //每月
                                // The shifted month and day values are passed unnormalised to
                                // UnionDateUtil.checkLunar.
                                lunarDate = UnionDateUtil.checkLunar(year, month + count, day, true)
                            } else if (periodType == -3) { //每年
                                lunarDate = UnionDateUtil.checkLunar(year + count, month, day, true)
                            } else if (periodType > 0) { //每日
                                lunarDate = UnionDateUtil.checkLunar(year, month, day + count, false)
                            }
                            returnDate = LunarSolarConverter.lunarToSolar(lunarDate).toLocalDate()
                        }
                    } else {
                        // Solar dates shift from the target's local date by count weeks, months,
                        // years or days.
                        if (periodType == -1) {
                            returnDate = returnDate.plusDays(count * 7)
                        } else if (periodType == -2) { //每月
                            returnDate = returnDate.plusMonths(count)
                        } else if (periodType == -3) { //每年
                            returnDate = returnDate.plusYears(count)
                        } else if (periodType > 0) { //每日
                            returnDate = returnDate.plusDays(count)

                        }
                    }
                    // The moment object itself is changed, so callers holding it see the new date
                    // even when autoRenewPersist is off.
                    mMoment.solarDate = returnDate
                    mMoment.updateAt = DateTime()

                    if (autoRenewPersist) {
                        mMoment.isNeedUpdate = true
                        MomentRepository.INSTANCE.saveUpdated(mMoment)
                    }

                    // The target has to be recomputed from the moved date before recursing;
                    // otherwise the recursion would see the old target and roll again without end.
                    updateTargetTime()
                    // The recursive read rolls again while the anchor is still after the new
                    // target. For example, a yearly target 1.5 years past moves 1 year, is still
                    // behind, and moves once more. A result that is still negative gets one more
                    // pass.
                    days = getDaysAndRecycle
                    if (days < 0) {
                        days = getDaysAndRecycle //仍为负数时再计算一次
                    }
                }
            } else {//当没有重复时
                //目标时间已过，且勾选自动删除，进行自动删除
                if (mMoment.isAutoDelete) {
                    // A non-repeating moment is soft-deleted once its target is before the real
                    // current time, even when a pause anchor is set, and the day count is still
                    // returned.
                    if (mTargetTime.isBeforeNow) {
                        MomentRepository.INSTANCE.softDelete(mMoment)
                    }
                }
            }

            return days
        }

    /**
     * 计时基准：暂停时为暂停时间，否则为当前时间
     */
    private fun getTimeAnchor(): DateTime {
        // Without a pause, each call reads the clock afresh, so two calls within one build can
        // differ by a few milliseconds.
        return mMoment.pauseAt ?: DateTime.now()
    }

    private fun parseTiming(): SpannableStringBuilder {
        var template: String
        // The sign of the day count picks the template: negative means since, positive means
        // until. Zero uses the now template when the target is an exact time today; otherwise it
        // picks since or until by comparing the target with the current clock.
        val days: Int = getDaysAndRecycle
        if (days == 0) {
            if (isExactDate(mTargetTime) && isToday(mTargetTime)) {
                template = mNowTemplate
            } else {
                if (mTargetTime.isBeforeNow) {
                    template = mSinceTemplate
                } else {
                    template = mUntilTemplate
                }
            }
        } else {
            if (days < 0) {
                template = mSinceTemplate
            } else {
                template = mUntilTemplate
            }
        }
        val realCountdown: String = getFormatString()
        // For 0 to 30 days ahead, text matching the still resource, read as a regular expression,
        // is replaced with the only resource.
        if (days in 0..30) {
            template = Regex(mResource.getString(R.string.still)).replace(input = template, replacement = mResource.getString(R.string.only))
        }
        // Name and note are escaped so that $ and backslash in user text stay literal, while the
        // countdown string goes in as a raw replacement.
        template = Regex("@name").replace(input = template, Regex.escapeReplacement(mMoment.name))
        val note = if (mMoment.note == null || mMoment.note!!.isEmpty()) "" else mMoment.note!!
        template = Regex(pattern = "@note").replace(template, replacement = Regex.escapeReplacement(note))
        template = Regex(pattern = "@countdown").replace(template, replacement = realCountdown)
        template = Regex(pattern = "@titleSize").replace(template, replacement = mTitleSize.toString())
        template = Regex(pattern = "@descriptionSize").replace(template, replacement = mDescriptionSize.toString())
        // Only the body's top-level elements are read, so loose text between tags is dropped. A br
        // adds a line break and a font adds its text; other tags add nothing.
        val nodes: List<Element> = Parser.htmlParser().parseInput(template, "").body().children()
        val builder = SpannableStringBuilder()
        for (node in nodes) {
            val tag = node.tag()
            val nodeName: String = tag.name
            if (nodeName == "br") {
                builder.append("\n")
            } else if (nodeName == "font") {
                var textString = node.text()
                var size = -1
                // jsoup returns an empty string for a missing attribute, so size stays -1 and no
                // span is set. maxLength is applied only when size is present.
                val sizeStr: String? = node.attr("size")
                val maxLength = node.attr("maxLength")
                try {
                    if (sizeStr != null && !sizeStr.isEmpty()) {
                        size = Integer.parseInt(sizeStr)
                        if (!TextUtils.isEmpty(maxLength)) {
                            val maxLengthNum = Integer.parseInt(maxLength)
                            var doubleByteNum = StringUtils.countDoubleBytes(textString)
                            // Double-byte characters count twice toward maxLength.
                            val total = doubleByteNum + textString.length
                            if (total > maxLengthNum) {
                                //需要截取
                                if (doubleByteNum >= 4) {
                                    doubleByteNum = 4
                                }
                                // At most 4 double-byte characters are subtracted from the limit.
                                // For example, 10 single-byte letters with maxLength 6 keep 6
                                // letters plus "...".
                                var length = maxLengthNum - doubleByteNum
                                if (length < 0) {
                                    length = 0
                                }
                                textString = textString.substring(0, length) + "..."
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse or cut failure is only printed. The text is then appended uncut,
                    // with whatever size was parsed before the failure.
                    e.printStackTrace()
                }
                builder.append(textString)
                if (size != -1) {
                    // The true argument makes the size dp, and the span covers only the text
                    // appended for this node.
                    val span = AbsoluteSizeSpan(size, true)
                    builder.setSpan(span, builder.length - textString.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        }
        // Drops one trailing line break, such as one left by a closing br.
        if (builder.endsWith("\n", true)) {
            builder.delete(builder.length - 1, builder.length)
        }
        return builder
    }

    /**
     * 根据事件重新计算目标时间
     */
    private fun updateTargetTime() {
        // getTargetTime derives the target from the moment's current fields, so it has to run
        // again whenever solarDate changes.
        mTargetTime = getTargetTime(mMoment)
    }

    fun getPeriod(): MutablePeriod {

        // Ordering the two times keeps the Joda period fields non-negative; the signed branches
        // below restore the direction where needed.
        val timeAnchor = getTimeAnchor()
        val oneBigger: DateTime
        val oneSmaller: DateTime
        if (timeAnchor.compareTo(mTargetTime) < 0) {
            oneSmaller = timeAnchor
            oneBigger = mTargetTime
        } else {
            oneSmaller = mTargetTime
            oneBigger = timeAnchor
        }
        val newTime: MutablePeriod = MutablePeriod(oneSmaller, oneBigger)
        // Weeks are folded into days, so 2 weeks 3 days becomes 17 days.
        if (newTime.weeks != 0) {
            newTime.days = newTime.days + newTime.weeks * 7
        }
        newTime.weeks = 0
        when (mMoment.countdownFormatType) {
            CountdownFormatType.s -> {
                // The seconds format returns the signed total seconds from anchor to target and
                // ignores the ordering above.
                val seconds: Period = Period.seconds((((mTargetTime.millis - timeAnchor.millis) / 1000).toInt()))
                return seconds.toMutablePeriod()
            }
            CountdownFormatType.YDHms -> {
                // Months are folded into days, counted from the anchor moved by the whole years
                // toward the target. For example, 1 y 2 m 14 d spanning a 31-day and a 28-day
                // month becomes 1 y 73 d.
                if (abs(newTime.months) > 0) {
                    newTime.months = 0
                    val tempMonth: Days = Days.daysBetween(if (mTargetTime.isAfter(timeAnchor))
                        timeAnchor.plusYears(newTime.years) else timeAnchor.minusYears(newTime.years), mTargetTime)
                    newTime.days = tempMonth.days
                }
            }
            CountdownFormatType.DHms -> {
                newTime.years = 0
                newTime.months = 0
                // Days become the signed whole-day count, negative for a past target.
                val tempMonth: Days = Days.daysBetween(timeAnchor, mTargetTime)
                newTime.days = tempMonth.days
            }
            CountdownFormatType.Hms -> {
                newTime.years = 0
                newTime.months = 0
                newTime.days = 0
                // The hour and minute formats put the whole absolute span into their biggest unit,
                // so 2 days 3 hours becomes 51 hours.
                val td: Hours = Hours.hoursBetween(mTargetTime, timeAnchor)
                val hour: Int = abs((td.hours))
                newTime.hours = hour
            }
            CountdownFormatType.ms -> {
                newTime.years = 0
                newTime.months = 0
                newTime.days = 0
                newTime.hours = 0
                val td: Minutes = Minutes.minutesBetween(mTargetTime, timeAnchor)
                val minute: Int = abs((td.minutes))
                newTime.minutes = minute
            }
            else -> {
            }
        }

        return newTime
    }

    /**
     * Each setter returns this for chaining, and only values set before build are used.
     */
    fun withFlexibleBuild(value: Boolean): CountdownBuilder {
        flexibleBuild = value
        return this
    }


    fun appendDayUnit(appendDayUnit: Boolean): CountdownBuilder {
        this.appendDayUnit = appendDayUnit
        return this
    }

    fun useShortUnit(boolean: Boolean): CountdownBuilder {
        mUseShortUnit = boolean
        return this
    }

    /**
     * Resolves the target immediately, so if the moment's date fields change later, withMoment
     * must be called again.
     */
    fun withMoment(moment: Moment): CountdownBuilder {
        mMoment = moment
        updateTargetTime()
        return this
    }

    fun withTitleSize(textSize: Int): CountdownBuilder {
        mTitleSize = textSize
        return this
    }

    fun withDescriptionSize(textSize: Int): CountdownBuilder {
        mDescriptionSize = textSize
        return this
    }

    fun withUntilTemplate(template: String): CountdownBuilder {
        mUntilTemplate = template
        return this
    }

    fun withSinceTemplate(template: String): CountdownBuilder {
        mSinceTemplate = template
        return this
    }

    /**
     * These templates are lateinit, so reading one that was never set throws. Until and since must
     * be set before build, and now is needed whenever a day count of 0 falls on an exact time
     * today.
     */
    private lateinit var mNowTemplate: String

    fun withNowTemplate(template: String): CountdownBuilder {
        mNowTemplate = template
        return this
    }

    private lateinit var mUntilTemplate: String

    private lateinit var mSinceTemplate: String
    /**
     * Java callers see these resource-id overloads as withUntilTemplateId and the like, beside the
     * String versions.
     */
    @JvmName("withUntilTemplateId")
    fun withUntilTemplate(@StringRes id: Int): CountdownBuilder {
        val template = mResource.getString(id)
        withUntilTemplate(template)
        return this
    }

    @JvmName("withSinceTemplateId")
    fun withSinceTemplate(@StringRes id: Int): CountdownBuilder {
        val template = mResource.getString(id)
        withSinceTemplate(template)
        return this
    }

    @JvmName("withNowTemplateId")
    fun withNowTemplate(@StringRes id: Int): CountdownBuilder {
        val template = mResource.getString(id)
        withNowTemplate(template)
        return this
    }

    /**
     * Each call re-reads the clock and may roll forward or delete the moment again.
     */
    fun build(): SpannableStringBuilder {
        val text = parseTiming()
        return text
    }

    fun buildString(): String {
        val string = this.parseTiming().toString()
        return string
    }

    val recycledMoment: Moment?
        get() {
            getDaysAndRecycle
            return mMoment
        }

    private fun parseDiff(stringBuilder: StringBuilder, diff: Long, dividends: LongArray, timeUnits: Array<String>) {
        // Splits diff into units from the largest divisor down, appending only positive quotients
        // together with their unit text.
        var remaining = diff
        val len = dividends.size
        for (i in 0..<len) {
            val day = remaining / dividends[i]
            if (day > 0) {
                stringBuilder.append(day)
                stringBuilder.append(timeUnits[i])
            }
            // The remainder is taken from the original diff. When each divisor divides the one
            // before, this equals the running remainder: 90061000 ms over day, hour, minute and
            // second in ms gives 1 of each.
            remaining = diff % dividends[i]
        }
    }
}
