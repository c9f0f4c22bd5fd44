/*
 * Normalises an overflowing lunar year, month and day with the lunar library's month lengths,
 * stepping months 1 to 12 only.
 */
package com.briverex.ticker.util;

import com.nlf.calendar.LunarMonth;
import com.rtugeek.datepicker.util.lunar.Lunar;

/**
 * Brings a lunar date whose month or day ran past its end back into the calendar.
 */
public class UnionDateUtil {

    /**
     * Months past the twelfth roll into the next years. With keepDay, a day past the month's end
     * is set to its last day; otherwise it rolls into the next months.
     */
    public static Lunar checkLunar(int year, int month, int day, boolean keepDay) {
        // Example: year 2020, month 14, day 35 becomes 2021, month 2. If that month has 30 days,
        // keepDay gives day 30; otherwise the loop gives month 3, day 5. The month must be 1 or
        // more.
        year += (month - 1) / 12;
        month = (month - 1) % 12 + 1;
        int length = LunarMonth.fromYm(year, month).getDayCount();
        if (keepDay) {
            day = Math.min(day, length);
        }
        while (day > length) {
            day -= length;
            if (++month > 12) {
                month = 1;
                year++;
            }
            length = LunarMonth.fromYm(year, month).getDayCount();
        }
        return new Lunar(year, month, day, false);
    }
}
