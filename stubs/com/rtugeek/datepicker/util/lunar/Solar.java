package com.rtugeek.datepicker.util.lunar;

import org.joda.time.LocalDate;

/**
 * Stand-in for the lunar date picker library's solar (Gregorian) date (not served by any
 * registry).
 */
public class Solar {
    public int solarDay;
    public int solarMonth;
    public int solarYear;

    public Solar(int solarYear, int solarMonth, int solarDay) {
        this.solarYear = solarYear;
        this.solarMonth = solarMonth;
        this.solarDay = solarDay;
    }

    public LocalDate toLocalDate() {
        return new LocalDate(solarYear, solarMonth, solarDay);
    }
}
