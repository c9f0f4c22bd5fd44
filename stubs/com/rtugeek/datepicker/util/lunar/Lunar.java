package com.rtugeek.datepicker.util.lunar;

/**
 * Stand-in for the lunar date picker library's lunar date (not served by any registry): a
 * Chinese lunar date, converted by LunarSolarConverter through cn.6tail:lunar.
 */
public class Lunar {
    public boolean isLeap;
    public int lunarDay;
    public int lunarMonth;
    public int lunarYear;

    public Lunar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.lunarDay = lunarDay;
        this.isLeap = isLeap;
    }

    public int getYear() {
        return lunarYear;
    }

    public int getMonth() {
        return lunarMonth;
    }

    public int getDay() {
        return lunarDay;
    }

    /** The date written in Chinese, e.g. 二〇二三年闰二月初一. */
    @Override
    public String toString() {
        return com.nlf.calendar.Lunar.fromYmd(lunarYear, isLeap ? -lunarMonth : lunarMonth, lunarDay).toString();
    }
}
