package com.rtugeek.datepicker.util.lunar;

/**
 * Stand-in for the lunar date picker library's converter (not served by any registry): the
 * conversion itself is done by cn.6tail:lunar, which writes a leap month as a negative month.
 */
public class LunarSolarConverter {
    public static Solar lunarToSolar(Lunar lunar) {
        int month = lunar.isLeap ? -lunar.month : lunar.month;
        com.nlf.calendar.Solar solar =
                com.nlf.calendar.Lunar.fromYmd(lunar.year, month, lunar.day).getSolar();
        return new Solar(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    public static Lunar solarToLunar(Solar solar) {
        com.nlf.calendar.Lunar lunar =
                com.nlf.calendar.Solar.fromYmd(solar.year, solar.month, solar.day).getLunar();
        return new Lunar(lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0);
    }
}
