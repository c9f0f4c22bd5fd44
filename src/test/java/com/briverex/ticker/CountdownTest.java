/*
 * Builds countdown texts with CountdownBuilder from moments whose pause time stands in for now,
 * and checks how repeating moments roll to their next date. Also converts between lunar and solar
 * dates and runs the live CountdownView on Robolectric's main looper. Most tests fix the clock
 * with setPauseAt, so the day counts are constant. The tests that use the real clock either accept
 * a range or only compare before and after a tick. Repository calls use the shared store, which
 * the teardown closes.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.util.CountdownBuilder;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.UnionDateUtil;
import com.briverex.ticker.util.view.DateUtilsKt;
import com.rtugeek.datepicker.util.lunar.Lunar;
import com.rtugeek.datepicker.util.lunar.LunarSolarConverter;
import com.rtugeek.datepicker.util.lunar.Solar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The countdown texts, the lunar calendar they rest on, and the live countdown view. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** A moment seen from a fixed moment in time: paused at noon on 2030-01-01. */
    static Moment moment(LocalDate date) {
        Moment moment = new Moment();
        moment.setName("Exam");
        moment.setSolarDate(date);
        // Noon 2030-01-01 is the reference time for every count below, so each target at midnight
        // is a whole number of days plus a half.
        moment.setPauseAt(new DateTime(2030, 1, 1, 12, 0));
        return moment;
    }

    String list(Moment moment) {
        // Produces the two-line list text, the name and then the count, from the list string
        // resources.
        return new CountdownBuilder(context).withMoment(moment).withUntilTemplateId(R.string.count_list_until)
                .withSinceTemplateId(R.string.count_list_today).withNowTemplateId(R.string.count_list_since).buildString();
    }

    @Test
    public void textsCountUntilSinceAndToday() {
        // 2030-01-11 is 9.5 days after noon on 2030-01-01 and shows as 9; 2030-03-02 is 59.5 days
        // (30 + 28 + 1.5) and shows as 59; 2029-12-01 is 31.5 days back and shows as 31.
        assertEquals("Exam\nonly 9 days", list(moment(new LocalDate(2030, 1, 11))));
        assertEquals("Exam\nstill 59 days", list(moment(new LocalDate(2030, 3, 2))));
        assertEquals("Exam\n31 days ago", list(moment(new LocalDate(2029, 12, 1))));

        Moment today = moment(LocalDate.now());
        // With no pause the real clock is used, and a target time of 23:59:59 keeps the target
        // later today, so the text reads as today.
        today.setPauseAt(null);
        today.setTime(new LocalTime(23, 59, 59));
        assertEquals("Exam\nis today", list(today));

        Moment years = moment(new LocalDate(2032, 3, 2));
        // With the years format the list text keeps only the largest unit.
        years.setCountdownFormatType(CountdownFormatType.YDHms);
        assertEquals("Exam\nstill 2 years", list(years));
        // With flexible build off and short units, every non-empty unit is printed. Two years
        // reach noon on 2032-01-01, and 2032-03-02 lies 60.5 days beyond (31 + 29 + 0.5), giving
        // "2y 60d".
        String full = new CountdownBuilder(context).withMoment(years).withFlexibleBuild(false).useShortUnit(true)
                .withUntilTemplate("<font>@countdown</font>").withSinceTemplate("").buildString();
        assertEquals("2y 60d", full);
    }

    @Test
    public void roundDaysCountsAStartedDayAsWhole() {
        try {
            // compactFormat is static state on the builder's companion, so the finally block
            // resets it to keep other tests on the default.
            CountdownBuilder.Companion.setCompactFormat(true);
            // In compact mode the started half day counts, so 9.5 days shows as 10.
            assertEquals("Exam\nonly 10 days", list(moment(new LocalDate(2030, 1, 11))));
        } finally {
            CountdownBuilder.Companion.setCompactFormat(false);
        }
    }

    @Test
    public void aRepeatingMomentRollsToItsNextDate() {
        Moment birthday = moment(new LocalDate(2020, 5, 1));
        birthday.setPeriodType(Moment.PERIOD_YEAR);
        // Saved first so the roll to the next date can be written to the store, which the findById
        // assertion then reads.
        MomentRepository.INSTANCE.saveUpdated(birthday);
        // The next 1 May after the pause is 2030-05-01. It is 120 days after 2030-01-01 (31 + 28 +
        // 31 + 30); less the half day to noon that is 119.5, shown as 119.
        assertTrue(list(birthday).endsWith("still 119 days"));
        assertEquals(new LocalDate(2030, 5, 1), MomentRepository.INSTANCE.findById(birthday.getId()).getSolarDate());

        // A lunar moment repeats on its lunar date: the first of the first month.
        Moment festival = moment(new LocalDate(2024, 2, 10));
        festival.setDateType(1);
        festival.setPeriodType(Moment.PERIOD_YEAR);
        // getRecycledMoment rolls the date on the object it was given, which the next line reads.
        new CountdownBuilder(context).withMoment(festival).getRecycledMoment();
        // 2030-02-03 is the first day of the first lunar month of 2030; a solar yearly repeat
        // would have given 2030-02-10.
        assertEquals(new LocalDate(2030, 2, 3), festival.getSolarDate());
    }

    @Test
    public void lunarDatesConvertBothWaysAndTitleLunarMoments() {
        Solar newYear = LunarSolarConverter.lunarToSolar(new Lunar(2024, 1, 1, false));
        assertEquals(new LocalDate(2024, 2, 10), newYear.toLocalDate());
        // 2023 had a leap second month starting on 2023-03-22, so the converter must return month
        // 2, day 1 with isLeap set.
        Lunar leap = LunarSolarConverter.solarToLunar(new Solar(2023, 3, 22));
        assertEquals(2, leap.month);
        assertEquals(1, leap.day);
        assertTrue(leap.isLeap);
        // Converting back gives the same solar day, so the leap flag is honoured in both
        // directions.
        assertEquals(new LocalDate(2023, 3, 22), LunarSolarConverter.lunarToSolar(leap).toLocalDate());

        // With type 1 the lunar fields are packed and the leap flag goes in front: 2023, leap
        // month 2, day 1 gives 1202302011.
        assertEquals(1202302011, DateUtilsKt.toUnionDate(new Solar(2023, 3, 22), 1).getValue());
        // With type 0 the solar fields are packed unchanged.
        assertEquals(new UnionDate(2023, 3, 22, 0).getValue(), DateUtilsKt.toUnionDate(new Solar(2023, 3, 22), 0).getValue());

        // Month 13 rolls into the first month of 2024, and the day comes out as 29.
        Lunar rolled = UnionDateUtil.checkLunar(2023, 13, 30, true);
        assertEquals(2024, rolled.year);
        assertEquals(1, rolled.month);
        assertEquals(29, rolled.day);
        // Here the overflow carries instead: day 31 of the first month of 2024 becomes day 2 of
        // the second month.
        Lunar moved = UnionDateUtil.checkLunar(2024, 1, 31, false);
        assertEquals(2, moved.month);
        assertEquals(2, moved.day);

        Moment festival = moment(new LocalDate(2024, 2, 10));
        festival.setDateType(1);
        assertEquals("二〇二四年正月初一", TickerUtilsKt.getTargetTimeString(festival));
        assertEquals("二〇二四年正月初一 08:30", withTime(festival, false));
        // The solar flag changes the rendering once a time is set; only the difference is
        // asserted.
        assertNotEquals(withTime(festival, false), withTime(festival, true));
    }

    static String withTime(Moment moment, boolean solar) {
        // Sets the time on the caller's moment as a side effect; repeated calls write the same
        // value.
        moment.setTime(new LocalTime(8, 30));
        return TickerUtilsKt.getTargetTimeString(moment, true, solar);
    }

    @Test
    public void countdownViewShowsAndAdvancesTheTimeLeft() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        Moment moment = new Moment();
        // Uses the real clock, 100 seconds ahead, with the seconds-only format, so the text is a
        // bare count of seconds.
        DateTime target = DateTime.now().plusSeconds(100);
        moment.setSolarDate(target.toLocalDate());
        moment.setTime(target.toLocalTime());
        moment.setCountdownFormatType(CountdownFormatType.s);
        view.setMoment(moment);
        view.startCountdown();
        // The count is read from the view's second child.
        TextView text = (TextView) view.getChildAt(1);
        String first = text.getText().toString();
        // Either 99 or 100, since a second boundary may pass between computing the target and the
        // first update.
        assertTrue(first, first.matches("(99|100)s"));

        // Real time has to pass because the target is measured against the wall clock; idling the
        // looper then runs the posted tick.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, text.getText().toString());

        view.stopCountdown();
        // After stopCountdown no tick may change the text, so a second wait must leave it as it is
        // now.
        String stopped = text.getText().toString();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(stopped, text.getText().toString());
    }

    @Test
    public void aNameOrNoteWithADollarOrBackslashIsShownAsWritten() {
        Moment moment = moment(new LocalDate(2030, 1, 11));
        // "$" and "\" are special in Java regex replacement strings, so this pins that both are
        // shown literally.
        moment.setName("Rent $1");
        moment.setNote("C:\\bills");
        assertEquals("Rent $1: C:\\bills", new CountdownBuilder(context).withMoment(moment)
                .withUntilTemplate("<font>@name: @note</font>").withSinceTemplate("").buildString());
    }
}
