package com.rtugeek.datepicker.util.lunar;

/**
 * Stand-in for the lunar date picker library's lunar date (not served by any registry): a
 * Chinese lunar date, converted by LunarSolarConverter through cn.6tail:lunar.
 */
public class Lunar {
    public boolean isLeap;
    public int day;
    public int month;
    public int year;

    public Lunar(int year, int month, int day, boolean isLeap) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isLeap = isLeap;
    }

    /** The date written out in Chinese, e.g. 二〇二三年正月初一. */
    @Override
    public String toString() {
        return com.nlf.calendar.Lunar.fromYmd(year, isLeap ? -month : month, day).toString();
    }
}
