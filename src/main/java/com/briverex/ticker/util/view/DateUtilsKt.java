package com.briverex.ticker.util.view;

import com.rtugeek.datepicker.b.a.e_2;
import com.rtugeek.datepicker.b.a.f_2;
import com.rtugeek.datepicker.b.a.g_2;
import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.utils.LocaleManager;

import g.e.a.c_2;
import g.e.a.l0;
import g.e.a.r;
import g.e.a.t;
import g.e.a.v;

public final class DateUtilsKt {
    public static final g_2 toSolarDate(c_2 dateTime) {
        return new g_2(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    public static final e_2 toLunarDate(t date) {
        // Only year, month and day pass into the conversion.
        e_2 lunar = f_2.a(localToSolarDate(date));
        return lunar;
    }

    public static final g_2 localToSolarDate(t date) {
        return new g_2(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    // Default-argument entry point: the calendar type falls back to 0
    public static UnionDate toUnionDate$default(g_2 solarDate, int calendarType, int mask, Object handler) {
        if ((mask & 0x1) != 0) {
            calendarType = 0;
        }
        return toUnionDate(solarDate, calendarType);
    }

    // Calendar type 1 stores the date in its lunar form
    public static final UnionDate toUnionDate(g_2 solarDate, int calendarType) {
        // Any calendar type other than 1 is treated as solar.
        if (calendarType == 1) {
            e_2 lunar = f_2.a(solarDate);
            return new UnionDate(lunar.d, lunar.c, lunar.b, 1, lunar.a);
        }
        return new UnionDate(solarDate.c, solarDate.b, solarDate.a);
    }

    public static final String printWeekday(t date) {
        // Uses the locale from LocaleManager, not the system default.
        String print = g.e.a.a1.a.c("E").a(LocaleManager.INSTANCE.getCurrentLocale()).a(date);
        return print;
    }

    public static final String printMediumString(t date) {
        String print = g.e.a.a1.a.g().a(LocaleManager.INSTANCE.getCurrentLocale()).a(date);
        return print;
    }

    // Default-argument entry point: the calendar type falls back to 0
    public static String printString$default(t date, int calendarType, int mask, Object handler) {
        if ((mask & 0x1) != 0) {
            calendarType = 0;
        }
        return printString(date, calendarType);
    }

    /**
     * Calendar type 1 prints the lunar form; every other value prints the medium local format.
     */
    public static final String printString(t date, int calendarType) {
        if (calendarType == 1) {
            String string = toLunarDate(date).toString();
            return string;
        }
        return printMediumString(date);
    }

    public static final <T extends l0> boolean isBetween(T instant, l0 start, l0 end) {
        return new r(start, end).c(instant);
    }

    public static final <T extends l0> boolean isInTomorrow(T instant) {
        // Both bounds come from the same `now` reading, so they agree with each other.
        c_2 now = c_2.a0();
        c_2 tomorrow = now.C(1).M().H();
        c_2 dayAfterTomorrow = now.C(2).M().H();
        return new r(tomorrow, dayAfterTomorrow).c(instant);
    }

    public static final c_2 toDateOnly(c_2 dateTime) {
        // Hour and minute are set to 0 while year, month and day are kept.
        return new c_2(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), 0, 0);
    }

    public static final String printHourMinute(v time) {
        // Uses the pattern "HH:mm" without a locale.
        String s = g.e.a.a1.a.c("HH:mm").a(time);
        return s;
    }
}
