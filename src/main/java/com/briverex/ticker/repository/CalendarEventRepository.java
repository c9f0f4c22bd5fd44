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
    // Every insert overwrites updateAt with a fresh g.e.a.c_2, replacing any value the caller set.
    g.e.a.c_2 updateAt = new g.e.a.c_2();
    calendarEvent.setUpdateAt(updateAt);
    return DBBox.INSTANCE.getCalendarEventBox().c(calendarEvent);
  }

  @Nullable
  public final CalendarEvent getById(long id) {
    return (CalendarEvent)DBBox.INSTANCE.getCalendarEventBox().b(id);
  }

  /**
   * Same lookup as getById.
   */
  @Nullable
  public final CalendarEvent findById(long id) {
    return (CalendarEvent)DBBox.INSTANCE.getCalendarEventBox().b(id);
  }

  public final void deleteById(long id) {
    DBBox.INSTANCE.getCalendarEventBox().c(id);
  }

  public final void update(@Nullable CalendarEvent calendarEvent) {
    DBBox.INSTANCE.getCalendarEventBox().d(calendarEvent);
  }

  public final boolean exists(long id) {
    // Ids below 1, such as 0 or -5, return false without touching the box.
    if (id < 1L) {
      return false;
    } else {
      return DBBox.INSTANCE.getCalendarEventBox().b(id) != null;
    }
  }
}
