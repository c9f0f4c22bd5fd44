package com.rtugeek.datepicker.util.lunar;

import org.joda.time.LocalDate;

/**
 * Stand-in for the lunar date picker library's solar (Gregorian) date (not served by any
 * registry).
 */
public class Solar {
    public int day;
    public int month;
    public int year;

    public Solar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public LocalDate toLocalDate() {
        return new LocalDate(year, month, day);
    }
}
