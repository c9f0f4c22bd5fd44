package com.briverex.ticker.util

import com.briverex.ticker.api.result.WebLabel
import com.briverex.ticker.bean.Label
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.service.worker.sync.MomentConverter
import org.joda.time.DateTime

/**
 * The moment's target: its solar date at its time of day, or at the start of that day when it
 * has no time.
 */
fun getTargetTime(moment: Moment): DateTime {
    val time = moment.time
    return if (time == null) moment.solarDate.toDateTimeAtStartOfDay() else moment.solarDate.toDateTime(time)
}

/**
 * The labels as the server takes them: each with its moments.
 */
fun toWebLabel(labels: List<Label>): List<WebLabel> = labels.map { label ->
    WebLabel().apply {
        name = label.name
        moments = label.moments.map { MomentConverter.toWebMoment(it) }.toHashSet()
    }
}
