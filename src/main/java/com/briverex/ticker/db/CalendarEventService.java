package com.briverex.ticker.db;

import com.briverex.ticker.bean.CalendarEvent;

import g.e.a.c_2;

import java.util.List;

public class CalendarEventService {
    /**
     * Every call fetches the box again from DBBox.INSTANCE, and nothing is cached here.
     */
    public static long count() {
        return DBBox.INSTANCE.getCalendarEventBox().b();
    }

    public static boolean exists(long id) {
        return DBBox.INSTANCE.getCalendarEventBox().b(id) != null;
    }

    public static CalendarEvent get(long id) {
        return (CalendarEvent) DBBox.INSTANCE.getCalendarEventBox().b(id);
    }

    public static List<CalendarEvent> getAll() {
        return DBBox.INSTANCE.getCalendarEventBox().m().b().d();
    }

    /**
     * updateAt is overwritten on every put, so any value the caller set beforehand is lost.
     */
    public static long put(CalendarEvent calendarEvent) {
        calendarEvent.setUpdateAt(new c_2());
        return DBBox.INSTANCE.getCalendarEventBox().c(calendarEvent);
    }

    /**
     * The Long is unboxed, so a null id throws NullPointerException before the box is reached.
     */
    public static void remove(Long l) {
        DBBox.INSTANCE.getCalendarEventBox().c(l.longValue());
    }

    public static void removeAll() {
        DBBox.INSTANCE.getCalendarEventBox().n();
    }

    /**
     * Removes by entity, while the overload above removes by id.
     */
    public static void remove(CalendarEvent calendarEvent) {
        DBBox.INSTANCE.getCalendarEventBox().d(calendarEvent);
    }
}
