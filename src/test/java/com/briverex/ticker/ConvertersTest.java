/*
 * Round-trips the converters that turn date-times, dates, times, packed UnionDates and countdown
 * formats into stored values and back. Also checks that the Gson instance from GsonUtil writes
 * those values as plain JSON numbers and reads them, and nulls, back. The packed layout of
 * UnionDate and the fixed cycle of CountdownFormatType are pinned with worked numbers. Nothing
 * here touches the store, so no teardown is needed.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.utils.GsonUtil;
import com.briverex.ticker.bean.ConverterUtil;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.converters.LocalDateConverter;
import com.briverex.ticker.bean.converters.LocalTimeConverter;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The value rules the store and the server's JSON rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @Test
    public void storeConvertersGoBothWays() {
        DateTime time = new DateTime(2024, 5, 6, 7, 8, 9);
        ConverterUtil.DateTimeConverter dateTimes = new ConverterUtil.DateTimeConverter();
        // Joda DateTime equality compares millis and chronology, so the round trip must keep the
        // zone as well as the seconds.
        assertEquals(time, dateTimes.convertToEntityProperty(dateTimes.convertToDatabaseValue(time)));
        // A null property maps to a null column, not to zero.
        assertNull(dateTimes.convertToDatabaseValue(null));

        LocalDateConverter dates = new LocalDateConverter();
        LocalDate date = new LocalDate(2024, 2, 29);
        // A LocalDate is stored as the epoch millis of its start of day in the default zone;
        // 2024-02-29 maps to that midnight's millis.
        assertEquals(date.toDateTimeAtStartOfDay().getMillis(), (long) dates.convertToDatabaseValue(date));
        assertEquals(date, dates.convertToEntityProperty(dates.convertToDatabaseValue(date)));

        LocalTimeConverter times = new LocalTimeConverter();
        LocalTime clock = new LocalTime(23, 59, 58);
        // A LocalTime is stored as millis of day: 23:59:58 gives 86398 s, that is 86,398,000.
        assertEquals(clock.getMillisOfDay(), (int) times.convertToDatabaseValue(clock));
        assertEquals(clock, times.convertToEntityProperty(times.convertToDatabaseValue(clock)));

        ConverterUtil.UnionDateConverter unionDates = new ConverterUtil.UnionDateConverter();
        UnionDate lunar = new UnionDate(2020, 4, 8, 1, true);
        // Compared through getValue, the packed number, so the leap flag passed as the fifth
        // argument must survive too.
        assertEquals(lunar.getValue(), unionDates.convertToEntityProperty(unionDates.convertToDatabaseValue(lunar)).getValue());

        CountdownFormatType.CountdownFormatConverter formats = new CountdownFormatType.CountdownFormatConverter();
        // Every constant must round-trip, so a newly added format without a working mapping fails
        // here.
        for (CountdownFormatType type : CountdownFormatType.values()) {
            assertEquals(type, formats.convertToEntityProperty(formats.convertToDatabaseValue(type)));
        }
        // A null column reads back as DHms rather than null.
        assertEquals(CountdownFormatType.DHms, formats.convertToEntityProperty(null));
    }

    @Test
    public void gsonAdaptersWriteNumbersAndReadThemBack() {
        Gson gson = GsonUtil.getGson();
        WebMoment moment = new WebMoment();
        moment.setDateTime(new DateTime(1700000000000L));
        moment.setSolarDate(new LocalDate(2023, 11, 14));
        moment.setTime(new LocalTime(8, 15));
        moment.setUnionDate(new UnionDate(2023, 9, 30, 1));
        String json = gson.toJson(moment);
        // The JSON is the assertion message, so a failure shows exactly what was written.
        assertTrue(json, json.contains("\"dateTime\":1700000000000"));
        // 8:15 is written as millis of day, 8·3600 + 15·60 = 29,700 s, that is 29,700,000.
        assertTrue(json, json.contains("\"time\":" + new LocalTime(8, 15).getMillisOfDay()));
        // 2023-09-30 with type 1 packs to 202309301: year, two-digit month, two-digit day, then
        // the type digit.
        assertTrue(json, json.contains("\"unionDate\":202309301"));

        WebMoment back = gson.fromJson(json, WebMoment.class);
        assertEquals(moment.getDateTime().getMillis(), back.getDateTime().getMillis());
        assertEquals(new LocalDate(2023, 11, 14), back.getSolarDate());
        assertEquals(new LocalTime(8, 15), back.getTime());
        assertEquals(202309301, back.getUnionDate().getValue());
        // An absent key leaves the field null.
        assertNull(gson.fromJson("{}", WebMoment.class).getDateTime());
    }

    @Test
    public void gsonAdaptersReadNullsAsNull() {
        Gson gson = GsonUtil.getGson();
        // Each adapter must accept a JSON null and return null instead of trying to read a number.
        assertNull(gson.fromJson("{\"deleteAt\":null}", WebMoment.class).getDeleteAt());
        assertNull(gson.fromJson("{\"unionDate\":null}", WebMoment.class).getUnionDate());
        assertNull(gson.fromJson("{\"sourceSolarDate\":null}", WebMoment.class).getSourceSolarDate());
        assertNull(gson.fromJson("{\"time\":null}", WebMoment.class).getTime());
    }

    @Test
    public void unionDatePacksSolarAndLunarDates() {
        UnionDate solar = new UnionDate(2021, 12, 25, 0);
        // The packing is year·100000 + month·1000 + day·10 + type, so solar (type 0) 2021-12-25
        // gives 202112250.
        assertEquals(202112250, solar.getValue());
        assertFalse(solar.isLeap());

        // A leading 1 in front of the year marks a leap month: 1202004081 reads as 2020, leap
        // month 4, day 8, type 1.
        UnionDate leap = new UnionDate(1202004081);
        assertTrue(leap.isLeap());
        assertEquals(2020, leap.getYear());
        assertEquals(4, leap.getMonthOfYear());
        assertEquals(8, leap.getDayOfMonth());
        assertEquals(1, leap.getType());
        // Lunar dates print with Chinese month and day names, and the 闰 before the month marks the
        // leap.
        assertEquals("2020年闰四月初八", leap.toString());

        // A stored lunar date becomes its solar day: the first of the first lunar month of 2024
        // is 2024-02-10.
        Moment moment = new Moment();
        // Setting a lunar UnionDate also updates the solar date and the date type, as the next two
        // assertions show.
        moment.setUnionDate(new UnionDate(2024, 1, 1, 1));
        assertEquals(new LocalDate(2024, 2, 10), moment.getSolarDate());
        assertEquals(1, moment.getDateType());
    }

    @Test
    public void aLunarDateSetLeapPacksTheLeapFlag() {
        UnionDate date = new UnionDate(2020, 4, 8, 1);
        // setLeap after construction must change the packed value and not only the flag: 202004081
        // becomes 1202004081.
        date.setLeap(true);
        assertEquals(1202004081, date.getValue());
    }

    @Test
    public void countdownFormatsCycleInOrder() {
        CountdownFormatType type = CountdownFormatType.YDHms;
        StringBuilder order = new StringBuilder(type.name());
        // After five steps from YDHms the cycle is back at YDHms, so it has exactly these five
        // members in this order.
        for (int i = 0; i < 5; i++) {
            type = CountdownFormatType.nextType(type);
            order.append(' ').append(type.name());
        }
        assertEquals("YDHms DHms Hms ms s YDHms", order.toString());
        // Pins the numeric id of ms at 3.
        assertEquals(3, CountdownFormatType.ms.getId());
    }
}
