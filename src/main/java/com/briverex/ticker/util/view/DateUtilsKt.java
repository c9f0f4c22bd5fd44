/*
 * Helpers that bridge Joda-Time dates and the date picker's Solar and Lunar types, and build
 * UnionDate values. They also format dates in the locale from LocaleManager and test whether an
 * instant falls in an interval. In both toUnionDate and printString, calendar type 1 selects the
 * lunar form and any other value the solar form. The $default variants fill in calendar type 0
 * when bit 0x1 of the mask is set.
 */
package com.briverex.ticker.util.view;

import com.rtugeek.datepicker.util.lunar.Lunar;
import com.rtugeek.datepicker.util.lunar.LunarSolarConverter;
import com.rtugeek.datepicker.util.lunar.Solar;
import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.utils.LocaleManager;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;

public final class DateUtilsKt {
    public static final Solar toSolarDate(DateTime dateTime) {
        return new Solar(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    public static final Lunar toLunarDate(LocalDate date) {
        // Only year, month and day carry over; the time of day and the zone play no part in the
        // conversion.
        Lunar lunar = LunarSolarConverter.solarToLunar(localToSolarDate(date));
        return lunar;
    }

    public static final Solar localToSolarDate(LocalDate date) {
        return new Solar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    // Default-argument entry point: the calendar type falls back to 0
    public static UnionDate toUnionDate$default(Solar solarDate, int calendarType, int mask, Object handler) {
        if ((mask & 0x1) != 0) {
            calendarType = 0;
        }
        return toUnionDate(solarDate, calendarType);
    }

    // Calendar type 1 stores the date in its lunar form
    public static final UnionDate toUnionDate(Solar solarDate, int calendarType) {
        if (calendarType == 1) {
            Lunar lunar = LunarSolarConverter.solarToLunar(solarDate);
            // The five-argument constructor marks the value as lunar with type 1 and keeps the
            // leap-month flag. The solar branch uses the three-argument form.
            return new UnionDate(lunar.year, lunar.month, lunar.day, 1, lunar.isLeap);
        }
        return new UnionDate(solarDate.year, solarDate.month, solarDate.day);
    }

    public static final String printWeekday(LocalDate date) {
        // The pattern "E" gives the short weekday name in the current locale.
        String print = DateTimeFormat.forPattern("E").withLocale(LocaleManager.instance.getCurrentLocale()).print(date);
        return print;
    }

    public static final String printMediumString(LocalDate date) {
        String print = DateTimeFormat.mediumDate().withLocale(LocaleManager.instance.getCurrentLocale()).print(date);
        return print;
    }

    // Default-argument entry point: the calendar type falls back to 0
    public static String printString$default(LocalDate date, int calendarType, int mask, Object handler) {
        if ((mask & 0x1) != 0) {
            calendarType = 0;
        }
        return printString(date, calendarType);
    }

    public static final String printString(LocalDate date, int calendarType) {
        if (calendarType == 1) {
            // Lunar dates use Lunar.toString(), so their format does not follow the locale, unlike
            // the solar branch.
            String string = toLunarDate(date).toString();
            return string;
        }
        return printMediumString(date);
    }

    public static final <T extends ReadableInstant> boolean isBetween(T instant, ReadableInstant start, ReadableInstant end) {
        // A Joda Interval includes its start and excludes its end, and the constructor throws if
        // end comes before start.
        return new Interval(start, end).contains(instant);
    }

    public static final <T extends ReadableInstant> boolean isInTomorrow(T instant) {
        DateTime now = DateTime.now();
        // The range covers tomorrow from its first moment up to the first moment of the next day,
        // in the default zone. For example, at 23:30 tomorrow starts in 30 minutes.
        DateTime tomorrow = now.plusDays(1).toLocalDate().toDateTimeAtStartOfDay();
        DateTime dayAfterTomorrow = now.plusDays(2).toLocalDate().toDateTimeAtStartOfDay();
        return new Interval(tomorrow, dayAfterTomorrow).contains(instant);
    }

    public static final DateTime toDateOnly(DateTime dateTime) {
        // The five-argument constructor uses the default time zone, not the zone of the argument.
        // Seconds and millis become zero.
        return new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), 0, 0);
    }

    public static final String printHourMinute(LocalTime time) {
        // The 24-hour pattern ignores the locale: 9:05 pm prints as "21:05".
        String s = DateTimeFormat.forPattern("HH:mm").print(time);
        return s;
    }
}
