package com.briverex.ticker.util

import com.briverex.ticker.bean.Moment
import org.joda.time.DateTime

/**
 * The moment's target: its solar date at its time of day, or at the start of that day when it
 * has no time.
 */
fun getTargetTime(moment: Moment): DateTime {
    val time = moment.time
    return if (time == null) moment.solarDate.toDateTimeAtStartOfDay() else moment.solarDate.toDateTime(time)
}
