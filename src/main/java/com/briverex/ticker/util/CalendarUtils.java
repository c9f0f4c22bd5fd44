/*
 * Connects Moments with the Android calendar provider. It counts and lists calendars, creates a
 * calendar for the app, and inserts, updates and deletes one all-day event per Moment. insertEvent
 * and updateEvent both get their row from buildEventValues, which builds the title with
 * CountdownBuilder, a description from the date and the note, and a noon-to-noon one-day range
 * that a preference can move toward the target date. The target calendar id is read from private
 * shared preferences and defaults to 1. insertEvent falls back to 1 when the saved calendar is
 * gone, while updateEvent returns 0 in that case.
 */
package com.briverex.ticker.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.CalendarEvent;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.SimpleCalendar;
import com.briverex.ticker.bean.SimpleCalendarEvent;
import com.briverex.ticker.db.CalendarEventService;
import com.briverex.ticker.service.core.color.ColorConstants;
import com.briverex.ticker.util.TickerUtilsKt;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.base.AbstractInstant;

import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class CalendarUtils {
    /**
     * The *_INDEX constants are positions in CALENDAR_PROJECTION, so reordering that array means
     * changing them as well.
     */
    private static final int ACCOUNT_NAME_INDEX = 1;
    @NotNull
    private static final String[] CALENDAR_PROJECTION = {"_id", "account_name", "calendar_displayName", "ownerAccount"};
    private static final int DISPLAY_NAME_INDEX = 2;
    private static final int ID_INDEX = 0;
    public static final CalendarUtils INSTANCE = new CalendarUtils();
    private static final int OWNER_ACCOUNT_INDEX = 3;

    private CalendarUtils() {
    }

    @NotNull
    public final String[] getProjection() {
        // This returns the shared static array itself, so a caller that writes into it changes the
        // projection for every later query here.
        return CALENDAR_PROJECTION;
    }

    @SuppressLint("MissingPermission")
    public final int countCalendars(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        int count = 0;
        // All calendars are counted with no selection; a null cursor gives 0.
        Cursor query = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, null);
        if (query != null) {
            count = query.getCount();
            query.close();
        }
        return count;
    }

    @SuppressLint("MissingPermission")
    @NotNull
    public final List<SimpleCalendar> getCalendars(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        List<SimpleCalendar> calendars = new ArrayList<>();
        Cursor query = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, null);
        // Each row becomes a SimpleCalendar built from its id and display name only. The loop
        // condition also covers a null cursor, which yields an empty list.
        while (query != null && query.moveToNext()) {
            calendars.add(new SimpleCalendar(Long.valueOf(query.getLong(ID_INDEX)), query.getString(DISPLAY_NAME_INDEX)));
        }
        if (query != null) {
            query.close();
        }
        return calendars;
    }

    public final boolean hasReadCalendarPermission(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasWriteCalendarPermission(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    public final void removeAllEvents(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only the calendar rows are deleted here, and the CalendarEvent records stay. A record
        // with a null event id has no calendar row and is passed over.
        Iterator<CalendarEvent> it = CalendarEventService.getAll().iterator();
        while (it.hasNext()) {
            CalendarEvent next = it.next();
            Long eventId = next.getEventId();
            if (eventId == null) {
                continue;
            }
            INSTANCE.deleteEvent(context, eventId);
        }
    }

    @Nullable
    public final Long insertEvent(@NotNull Context context, @Nullable Moment moment) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (moment == null) {
            return null;
        }
        long loadCalendarId = loadCalendarId(context);
        boolean keepSaved = true;
        // The saved id is kept only when it is 1 or still exists in the provider; otherwise
        // calendar 1 is used. For example, a saved id of 5 whose calendar was removed becomes 1.
        // Id 1 itself is never checked.
        if (loadCalendarId != 1 && !calendarExists(context, Long.valueOf(loadCalendarId))) {
            keepSaved = false;
        }
        if (!keepSaved) {
            loadCalendarId = 1;
        }
        ContentValues buildEventValues = buildEventValues(context, moment, loadCalendarId);
        String id = null;
        ContentResolver contentResolver = context.getContentResolver();
        if (hasWriteCalendarPermission(context)) {
            Uri insert = contentResolver.insert(CalendarContract.Events.CONTENT_URI, buildEventValues);
            if (insert == null) {
                return null;
            }
            Intrinsics.checkExpressionValueIsNotNull(insert, "cr.insert(Events.CONTENT\u2026           ?: return null");
            String lastPathSegment = insert.getLastPathSegment();
            boolean isEmpty = TextUtils.isEmpty(lastPathSegment);
            if (!isEmpty) {
                id = lastPathSegment;
            }
            if (id != null) {
                return Long.valueOf(id);
            }
        }
        return null;
    }

    private final long loadCalendarId(Context context) {
        // The id is read from the "countdown" preferences file under the key shown, and 1 is used
        // when nothing was saved.
        return context.getSharedPreferences("countdown", Context.MODE_PRIVATE).getLong("IC6lMvIl", 1L);
    }

    @SuppressLint("MissingPermission")
    private final boolean calendarExists(Context context, Long calendarId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String[] strArr = CALENDAR_PROJECTION;
        // True when at least one calendar row has this _id; a null cursor counts as missing.
        Cursor query = contentResolver.query(uri, strArr, "_id = ?", new String[]{String.valueOf(calendarId)}, null);
        int count = 0;
        if (query != null) {
            count = query.getCount();
            query.close();
        }
        return count > 0;
    }

    /**
     * Returns the number of rows updated. It returns 0 when the event has no moment relation, the
     * relation has no target, or the saved calendar no longer exists, and unlike insertEvent it
     * does not fall back to calendar 1.
     */
    public final int updateEvent(@NotNull Context context, @NotNull CalendarEvent event) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.getMoment() == null) {
            return 0;
        }
        ToOne<Moment> moment = event.getMoment();
        Intrinsics.checkExpressionValueIsNotNull(moment, "event.moment");
        Moment target = moment.getTarget();
        if (target == null) {
            return 0;
        }
        long loadCalendarId = loadCalendarId(context);
        if (!calendarExists(context, Long.valueOf(loadCalendarId))) {
            return 0;
        }
        ContentValues buildEventValues = buildEventValues(context, target, loadCalendarId);
        Uri uri = CalendarContract.Events.CONTENT_URI;
        Long eventId = event.getEventId();
        return context.getContentResolver().update(ContentUris.withAppendedId(uri, eventId.longValue()), buildEventValues, null, null);
    }

    private final ContentValues buildEventValues(Context context, Moment moment, long calendarId) {
        // The title is the countdown text from CountdownBuilder, using the calendar-specific
        // since, until and today templates.
        String buildString = new CountdownBuilder(context).withMoment(moment).withNowTemplateId(R.string.count_calendar_since).withUntilTemplateId(R.string.count_calendar_until).withSinceTemplateId(R.string.count_calendar_today).buildString();
        StringBuilder sb = new StringBuilder(context.getString(R.string.date));
        // A dateType of 1 adds the lunar-date label after "date". The description is then the
        // target time string plus, when a note is set, a second line with the note.
        if (moment.getDateType() == 1) {
            sb.append("( " + context.getString(R.string.lunar_date) + ")");
        }
        sb.append(": " + TickerUtilsKt.getTargetTimeString(moment));
        if (!TextUtils.isEmpty(moment.getNote())) {
            sb.append("\n" + context.getString(R.string.note) + ": " + moment.getNote());
        }
        String description = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(description, "descriptionBuilder.toString()");
        DateTime now = DateTime.now();
        Intrinsics.checkExpressionValueIsNotNull(now, "now");
        // By default the event runs from today at 12:00 local time to the same time the next day.
        DateTime start = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 12, 0);
        AbstractInstant end = start.plusDays(1);
        ContentValues contentValues = new ContentValues();
        DateTime targetTime = TickerUtilsKt.getTargetTime(moment);
        // The placement preference is consulted only for a target still ahead.
        if (targetTime.isAfterNow()) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String placement = defaultSharedPreferences.getString("Pheu1wee", "0");
            // 49 is the hash code of the one-character string "1", and equals confirms the match.
            // Any other value, including the default "0", keeps today's range.
            switch (placement.hashCode()) {
                case 49:
                    // Setting "1": the event is placed up to a week before the target date
                    if (placement.equals("1")) {
                        // Both ends are cut to date-only values, so the time of day cannot change
                        // the day count.
                        Days daysBetween = Days.daysBetween(TickerUtilsKt.dateOnly(now), TickerUtilsKt.dateOnly(targetTime));
                        Intrinsics.checkExpressionValueIsNotNull(daysBetween, "Days.daysBetween(now.dat\u2026), targetTime.dateOnly())");
                        int days = daysBetween.getDays();
                        // The day count from TickerUtilsKt.abs is capped at 7, and the event
                        // starts that many days before the target at noon. If abs gives 10, the
                        // start is 7 days before the target. If it gives 3, the start is 3 days
                        // before.
                        int abs = TickerUtilsKt.abs(days) > 7 ? 7 : TickerUtilsKt.abs(days);
                        start = new DateTime(targetTime.getYear(), targetTime.getMonthOfYear(), targetTime.getDayOfMonth(), 12, 0).minusDays(abs);
                        Intrinsics.checkExpressionValueIsNotNull(start, "start.minusDays(daysBetween)");
                        // The moved event still lasts exactly one day from its new start.
                        end = start.plusDays(1);
                        break;
                    }
                    break;
            }
        }
        contentValues.put("title", buildString);
        contentValues.put("dtstart", Long.valueOf(start.getMillis()));
        Intrinsics.checkExpressionValueIsNotNull(end, "end");
        contentValues.put("dtend", Long.valueOf(end.getMillis()));
        // dtend is already given, so duration is left empty and the row is marked as all-day.
        contentValues.put("duration", "");
        contentValues.put("allDay", "1");
        contentValues.put("calendar_id", Long.valueOf(calendarId));
        contentValues.put("description", description);
        TimeZone timeZone = TimeZone.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(timeZone, "TimeZone.getDefault()");
        contentValues.put("eventTimezone", timeZone.getID());
        // Availability 1 marks the event as free time, and hasAlarm 0 gives it no reminders. The
        // event takes the same color as the calendar created in insertCalendar.
        contentValues.put("availability", 1);
        contentValues.put("hasAlarm", 0);
        contentValues.put("eventColor", Integer.valueOf(ColorConstants.CALENDAR_COLOR));
        return contentValues;
    }

    /**
     * Returns the number of deleted rows, or 0 for a null id without querying the provider.
     */
    public final int deleteEvent(@NotNull Context context, @Nullable Long eventId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (eventId == null) {
            return 0;
        }
        return context.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId.longValue()), null, null);
    }

    /**
     * Creates a visible, synced calendar owned by the app's account, with access level 700, which
     * is owner access in CalendarContract. Returns the new calendar id, or -1 when the insert
     * gives no URI.
     */
    public final long insertCalendar(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String accountType = context.getString(R.string.account_type);
        Intrinsics.checkExpressionValueIsNotNull(accountType, "context.getString(R.string.account_type)");
        String appName = context.getString(R.string.app_name);
        Intrinsics.checkExpressionValueIsNotNull(appName, "context.getString(R.string.app_name)");
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", appName);
        contentValues.put("account_name", appName);
        contentValues.put("account_type", accountType);
        contentValues.put("calendar_displayName", appName);
        contentValues.put("visible", 1);
        contentValues.put("calendar_color", Integer.valueOf(ColorConstants.CALENDAR_COLOR));
        contentValues.put("calendar_access_level", 700);
        contentValues.put("sync_events", 1);
        Intrinsics.checkExpressionValueIsNotNull(timeZone, "timeZone");
        contentValues.put("calendar_timezone", timeZone.getID());
        contentValues.put("ownerAccount", appName);
        contentValues.put("canOrganizerRespond", 0);
        // The provider lets only a sync adapter create calendars, so the URI carries
        // caller_is_syncadapter together with the same account name and type as the row.
        Uri buildUpon = Uri.parse("content://com.android.calendar/calendars").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", appName).appendQueryParameter("account_type", accountType).build();
        ContentResolver contentResolver = context.getContentResolver();
        Uri insert = contentResolver.insert(buildUpon, contentValues);
        if (insert == null) {
            return -1;
        }
        return ContentUris.parseId(insert);
    }

    /**
     * Bit 2 of mask means the calendar id was not passed, so the saved id from loadCalendarId is
     * used instead.
     */
    public static List queryUpcomingEvents$default(CalendarUtils calendarUtils, Context context, long calendarId, int mask, Object marker) {
        return calendarUtils.queryUpcomingEvents(context, (mask & 2) != 0 ? calendarUtils.loadCalendarId(context) : calendarId);
    }

    @JvmOverloads
    @NotNull
    public final List<SimpleCalendarEvent> queryUpcomingEvents(@NotNull Context context, long calendarId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        DateTime now = new DateTime();
        List<SimpleCalendarEvent> events = new ArrayList<>();
        // Returns only events in calendar calendarId whose start is later than now.
        Cursor query = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), new String[]{"calendar_id", "title", "description", "dtstart", "eventLocation"}, "dtstart > ? and calendar_id = ?", new String[]{String.valueOf(now.getMillis()), String.valueOf(calendarId)}, null);
        if (query == null) {
            return events;
        }
        // The loop is driven by the row count and not by moveToNext's result, so an empty cursor
        // skips the loop.
        query.moveToFirst();
        int count = query.getCount();
        int i = 0;
        while (i < count) {
            String title = query.getString(1);
            SimpleCalendarEvent simpleCalendarEvent = new SimpleCalendarEvent(title);
            // A row is skipped when the list already holds an equal SimpleCalendarEvent; the
            // candidate built for that test carries only the title.
            if (!events.contains(simpleCalendarEvent)) {
                // dtstart is read as a string and parsed as epoch milliseconds.
                DateTime startTime = new DateTime(Long.parseLong(query.getString(3)));
                String description = query.getString(2);
                String location = query.getString(4);
                StringBuilder sb = new StringBuilder();
                // The note joins the description and the location label plus location, with a
                // newline only when both are present. For description "Bring cake" and location
                // "Park", the note is "Bring cake", a newline, then the label followed by "Park".
                if (!TextUtils.isEmpty(description)) {
                    sb.append(description);
                }
                if (!TextUtils.isEmpty(location)) {
                    if (!TextUtils.isEmpty(description)) {
                        sb.append("\n");
                    }
                    sb.append(context.getString(R.string.location));
                    sb.append(location);
                }
                simpleCalendarEvent.setNote(sb.toString());
                simpleCalendarEvent.setStartTime(startTime);
                events.add(simpleCalendarEvent);
                // Both branches move the cursor and count the row, so the loop ends after exactly
                // count rows.
                query.moveToNext();
                i++;
            } else {
                query.moveToNext();
                i++;
            }
        }
        query.close();
        return events;
    }

    @JvmOverloads
    @NotNull
    public final List<SimpleCalendarEvent> getUpcomingEvents(@NotNull Context context) {
        // Passing mask 2 makes the default helper use the saved calendar id.
        return queryUpcomingEvents$default(this, context, 0L, 2, null);
    }
}
