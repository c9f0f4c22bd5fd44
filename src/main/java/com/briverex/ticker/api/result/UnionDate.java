/*
 * Packs a year, month, day, calendar type and leap-month flag into one int and keeps that int in
 * step with the separate fields. Every constructor and setter goes through updateValue, which
 * clamps type-1 dates and rebuilds the int, while setValue decodes it the other way through
 * parseValue. Equality and hashing use only the packed int. toString shows type 1 in Chinese
 * characters and other types as a locale date, and toDateTime reads the fields as Gregorian
 * whatever the type.
 */
package com.briverex.ticker.api.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briverex.ticker.utils.LocaleManager;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import java.util.Calendar;

/**
 * 将农历日期和阳历日期卸载一起，并且提供相应的转化方法
 */
@Deprecated
public class UnionDate implements Comparable<UnionDate> {

    private static final String NUMBER = "0123456789";
    public static final String[] CHINESE_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] CHINESE_NUMBER = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_MONTH_NUMBER = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    // 格式：线性标识+年+月+日+农历阳历标识
    private int value;

    // 0公历 1农历
    private int type = 0;
    private boolean isLeap; //是否是闰月

    //定义length
    private final int LEAP_OFFSET = 1000000000;
    private final int YEAR_OFFSET = 100000;
    private final int MONTH_OFFSET = 1000;
    private final int DAY_OFFSET = 10;

    private int year, monthOfYear, dayOfMonth;

    public UnionDate(int value) {
        setValue(value);
    }

    /**
     * Days over 30 give an empty string, and 10, 20 and 30 have fixed names. Otherwise the tens
     * digit picks a prefix and the units digit a numeral, so 23 gives 廿三 and 5 gives 初五. Expects a
     * positive day.
     */
    public static String getChinaDayString(int day) {
        if (day > 30) {
            return "";
        }

        if (day == 10) {
            return "初十";
        }

        if (day == 20) {
            return "二十";
        }

        if (day == 30) {
            return "三十";
        }

        String[] flag = {"初", "十", "廿", "三"};
        String next = CHINESE_NUMBER[(day % 10 == 0 ? 9 : day % 10)];
        return flag[day / 10] + next;
    }

    private String monthToChinaFormat(int month) {
        return CHINESE_MONTH_NUMBER[(month - 1) % CHINESE_MONTH_NUMBER.length];
    }

    private String numberToChinaFormat(int number) {
        return numberToChinaFormat(String.valueOf(number));
    }

    /**
     * Reverses the packing and then sends the pieces back through updateValue, so a decoded lunar
     * year outside 1900 to 2099, or a day over 30, is clamped and value is rewritten. Only a
     * leading digit of exactly 1 sets the leap flag.
     */
    private void parseValue() {
        int leap = value / LEAP_OFFSET;
        int remainder = value % LEAP_OFFSET;
        int year = remainder / YEAR_OFFSET;
        int month = (remainder % YEAR_OFFSET) / MONTH_OFFSET;
        int day = (remainder % MONTH_OFFSET) / DAY_OFFSET;
        int type = remainder % 10;

        updateValue(year, month, day, type, leap == 1);
    }

    /**
     * Passes false, so every setter that uses this overload clears the leap flag.
     */
    private void updateValue(int year, int monthOfYear, int dayOfMonth, int type) {
        updateValue(year, monthOfYear, dayOfMonth, type, false);
    }

    @Override
    public int compareTo(@NonNull UnionDate o) {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof UnionDate))
            return false;

        // Equality and hashCode both come from the packed int, so two dates match only when year,
        // month, day, type and leap flag all match.
        return getValue() == ((UnionDate) obj).getValue();
    }

    @Override
    public int hashCode() {
        return getValue();
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public int getYear() {
        return year;
    }

    public boolean isLeap() {
        return isLeap;
    }

    /**
     * Like the setters for year, month and type, this goes through the four-argument updateValue,
     * which applies the lunar clamps and resets isLeap to false; call setLeap afterwards to keep a
     * leap month.
     */
    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        updateValue(year, monthOfYear, dayOfMonth, type);
    }

    public void setLeap(boolean leap) {
        updateValue(year, monthOfYear, dayOfMonth, type, leap);
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
        updateValue(year, monthOfYear, dayOfMonth, type);
    }

    public void setType(int type) {
        this.type = type;
        updateValue(year, monthOfYear, dayOfMonth, type);
    }

    /**
     * Decodes the new int at once, so the separate fields never lag behind value.
     */
    public void setValue(int value) {
        this.value = value;
        parseValue();
    }

    public void setYear(int year) {
        this.year = year;
        updateValue(year, monthOfYear, dayOfMonth, type);
    }

    /**
     * Calendar is lenient by default, so a day past the month's end rolls over: 2023, month 2, day
     * 30 becomes 2 March. The result is midnight in the default zone.
     */
    public DateTime toDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(), getMonthOfYear() - 1, getDayOfMonth());
        return new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).toDateTimeAtStartOfDay();
    }

    @Override
    public String toString() {
        // For type 1, year 2023 with leap month 2 and day 15 prints 2023年闰二月十五, and month 1 prints
        // 正 rather than 一.
        if (type == 1) {
            StringBuilder builder = new StringBuilder(year + "年");
            if (isLeap) {
                builder.append("闰");
            }

            return builder.append(CHINESE_MONTH[monthOfYear - 1])
                    .append("月")
                    .append(getChinaDayString(dayOfMonth)).toString();
        }

        // Any other type is printed as a medium-length date in the locale that LocaleManager
        // reports.
        return DateTimeFormat.mediumDate().withLocale(LocaleManager.instance.getCurrentLocale()).print(toDateTime());
    }

    private String numberToChinaFormat(String number) {
        StringBuilder sb = new StringBuilder();
        char[] numbers = number.toCharArray();
        for (char c : numbers) {
            // Each decimal digit maps to its numeral, so "2023" becomes 二〇二三. Any other character,
            // such as a minus sign, makes indexOf return -1 and the array lookup throw.
            sb.append(CHINESE_NUMBER[NUMBER.indexOf(c)]);
        }

        return sb.toString();
    }

    private void updateValue(int year, int monthOfYear, int dayOfMonth, int type, boolean isLeap) {
        // Only type 1 is clamped: the year is held between 1900 and 2099 and the day to at most
        // 30, so lunar year 2150, day 31 is stored as 2099, day 30. The month is not checked.
        if (type == 1) {
            if (year > 2099) {
                year = 2099;
            }

            if (year < 1900) {
                year = 1900;
            }

            if (dayOfMonth > 30) {
                dayOfMonth = 30;
            }
        }

        this.dayOfMonth = dayOfMonth;
        this.monthOfYear = monthOfYear;
        this.year = year;
        this.type = type;
        this.isLeap = isLeap;
        value = (isLeap ? LEAP_OFFSET : 0) + year * YEAR_OFFSET + monthOfYear * MONTH_OFFSET + dayOfMonth * DAY_OFFSET + type;
    }

    public UnionDate(DateTime time) {
        this(time, 0);
    }

    /**
     * Copies the Joda date's numbers as they are, so passing type 1 labels Gregorian numbers as
     * lunar without converting them.
     */
    public UnionDate(DateTime time, int type) {
        updateValue(time.getYear(), time.getMonthOfYear(), time.getDayOfMonth(), type);
    }

    public UnionDate() {
        DateTime time = new DateTime();
        updateValue(time.getYear(), time.getMonthOfYear(), time.getDayOfMonth(), 0);
    }

    public UnionDate(int year, int monthOfYear, int dayOfMonth, int type) {
        updateValue(year, monthOfYear, dayOfMonth, type);
    }

    /**
     * Only 1 means leap; any other int means not leap.
     */
    public UnionDate(int year, int monthOfYear, int dayOfMonth, int type, int leap) {
        updateValue(year, monthOfYear, dayOfMonth, type, leap == 1);
    }

    public UnionDate(int year, int monthOfYear, int dayOfMonth, int type, boolean leap) {
        updateValue(year, monthOfYear, dayOfMonth, type, leap);
    }

    /**
     * Type 0 is never clamped, so the assignments after updateValue store the same numbers it
     * already set.
     */
    public UnionDate(int year, int monthOfYear, int dayOfMonth) {
        updateValue(year, monthOfYear, dayOfMonth, 0);
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }
}
