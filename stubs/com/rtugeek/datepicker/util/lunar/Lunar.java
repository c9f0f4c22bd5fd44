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
}
