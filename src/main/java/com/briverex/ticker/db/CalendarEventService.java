/*
 * Static wrappers around the CalendarEvent box held by the DBBox singleton. Every write goes
 * through put, which stamps the modification time before storing. The remove methods delete the
 * stored object outright.
 */
package com.briverex.ticker.db;

import com.briverex.ticker.bean.CalendarEvent;

import org.joda.time.DateTime;

import java.util.List;

public class CalendarEventService {
    public static long count() {
        return DBBox.INSTANCE.getCalendarEventBox().count();
    }

    public static boolean exists(long id) {
        // Loads the whole object just to test presence; get returns null when no entry has this
        // id.
        return DBBox.INSTANCE.getCalendarEventBox().get(id) != null;
    }

    public static CalendarEvent get(long id) {
        return DBBox.INSTANCE.getCalendarEventBox().get(id);
    }

    public static List<CalendarEvent> getAll() {
        return DBBox.INSTANCE.getCalendarEventBox().query().build().find();
    }

    public static long put(CalendarEvent calendarEvent) {
        // The timestamp is set on the caller's object, so it also carries the new time after put
        // returns.
        calendarEvent.setUpdateAt(new DateTime());
        return DBBox.INSTANCE.getCalendarEventBox().put(calendarEvent);
    }

    public static void remove(Long id) {
        // Unboxing means a null id throws NullPointerException before the box is reached.
        DBBox.INSTANCE.getCalendarEventBox().remove(id.longValue());
    }

    public static void removeAll() {
        DBBox.INSTANCE.getCalendarEventBox().removeAll();
    }

    public static void remove(CalendarEvent calendarEvent) {
        DBBox.INSTANCE.getCalendarEventBox().remove(calendarEvent);
    }
}
