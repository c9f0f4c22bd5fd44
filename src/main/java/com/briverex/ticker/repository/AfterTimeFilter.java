/*
 * Supplies an ObjectBox query filter that keeps a moment only when its target time, read through
 * TickerUtilsKt.getTargetTime, is strictly later than a time fixed when the filter is built.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.util.TickerUtilsKt;

import io.objectbox.query.QueryFilter;

/**
 * Keeps moments whose time lies after the given time.
 */
final class AfterTimeFilter implements QueryFilter<Moment> {
    final org.joda.time.DateTime time;

    @Override
    public final boolean keep(Moment it) {
        // A target time equal to the stored time gives compareTo 0, so that moment is dropped.
        return TickerUtilsKt.getTargetTime(it).compareTo(time) > 0;
    }

    AfterTimeFilter(org.joda.time.DateTime time) {
        this.time = time;
    }
}
