/*
 * Stores and retrieves CalendarEvent entities through the box from DBBox, using one shared
 * instance. insert stamps the modification time before writing, and getById and findById perform
 * the same lookup.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.CalendarEvent;
import com.briverex.ticker.db.DBBox;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CalendarEventRepository {
  public static final CalendarEventRepository INSTANCE = new CalendarEventRepository();

  private CalendarEventRepository() {
  }

  public final long insert(@NotNull CalendarEvent calendarEvent) {
    Intrinsics.checkParameterIsNotNull(calendarEvent, "calendarEvent");
    // Every insert overwrites updateAt with a fresh org.joda.time.DateTime, replacing any value the caller set.
    org.joda.time.DateTime updateAt = new org.joda.time.DateTime();
    calendarEvent.setUpdateAt(updateAt);
    return DBBox.INSTANCE.getCalendarEventBox().put(calendarEvent);
  }

  @Nullable
  public final CalendarEvent getById(long id) {
    return DBBox.INSTANCE.getCalendarEventBox().get(id);
  }

  @Nullable
  public final CalendarEvent findById(long id) {
    // Same lookup as getById; returns null when no event has this id.
    return DBBox.INSTANCE.getCalendarEventBox().get(id);
  }

  public final void deleteById(long id) {
    DBBox.INSTANCE.getCalendarEventBox().remove(id);
  }

  public final void delete(@Nullable CalendarEvent calendarEvent) {
    DBBox.INSTANCE.getCalendarEventBox().remove(calendarEvent);
  }

  public final boolean exists(long id) {
    // Ids below 1 are rejected without a query, since ObjectBox assigns ids starting at 1, so 0
    // and negative ids give false.
    if (id < 1L) {
      return false;
    } else {
      return DBBox.INSTANCE.getCalendarEventBox().get(id) != null;
    }
  }
}
