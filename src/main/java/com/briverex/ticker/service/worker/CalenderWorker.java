/*
 * Keeps device calendar entries in step with stored CalendarEvent records, when WorkScheduler
 * reports that any exist and both calendar permissions are held. Each record follows its linked
 * Moment. A missing or deleted moment removes both the entry and the record, a record without an
 * event id gets a new entry, and a failed update deletes and re-inserts the entry. The record's
 * event id is the only link between the database and the calendar.
 */
package com.briverex.ticker.service.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.bean.CalendarEvent;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.CalendarEventService;
import com.briverex.ticker.util.CalendarUtils;
import com.briverex.ticker.util.WorkScheduler;

import io.objectbox.relation.ToOne;

import java.util.List;

public final class CalenderWorker extends BaseWorker {

    private final Context context;
    private final String TAG = "CalenderWorker";

    public CalenderWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    /**
     * Stores the record only when the calendar insert returns an id. On null the record is left as
     * it is, so a record without an id is tried again on the next run.
     */
    private void insertEvent(CalendarEvent event, Moment moment) {
        Long eventId = CalendarUtils.INSTANCE.insertEvent(context, moment);
        if (eventId != null) {
            event.setEventId(eventId);
            CalendarEventService.put(event);
        }
    }

    /**
     * When either the read or the write permission is missing, the method only logs and touches no
     * record.
     */
    private void updateCalendar() {
        if (CalendarUtils.INSTANCE.hasReadCalendarPermission(context) && CalendarUtils.INSTANCE.hasWriteCalendarPermission(context)) {
            List<CalendarEvent> events = CalendarEventService.getAll();
            Log.i(TAG, "UPDATING CALENDAR, SIZE:" + events.size());
            for (CalendarEvent event : events) {
                ToOne<Moment> momentToOne = event.getMoment();
                Moment moment = momentToOne.getTarget();
                // the moment is gone or deleted: drop its calendar event
                if (moment == null || moment.getDeleteAt() != null) {
                    CalendarUtils.INSTANCE.deleteEvent(context, event.getEventId());
                    CalendarEventService.remove(event);
                    continue;
                }

                if (event.getEventId() == null) {
                    insertEvent(event, moment);
                    continue;
                }

                // A return of zero is treated as a lost entry and starts the rebuild below.
                int updated = CalendarUtils.INSTANCE.updateEvent(context, event);
                // nothing was updated: recreate the event
                if (updated == 0) {
                    Logger.i("RENEW CALENDAR EVENT:" + moment.getName());
                    // The old calendar entry is removed first and the record kept without its id;
                    // insertEvent then stores the new id, or a later run tries the insert again.
                    CalendarUtils.INSTANCE.deleteEvent(context, event.getEventId());
                    event.setEventId(null);
                    CalendarEventService.put(event);
                    insertEvent(event, moment);
                }
            }
        } else {
            Log.i(TAG, "ERROR ON UPDATING CALENDAR: MISSING PERMISSION");
        }
    }

    public final Context getContext() {
        return context;
    }

    public final String getTAG() {
        return TAG;
    }

    /**
     * Reports success even when permissions are missing or nothing was done, so WorkManager does
     * not retry.
     */
    @Override
    public Result doWork() {
        if (WorkScheduler.INSTANCE.hasCalendarEvents()) {
            updateCalendar();
        }
        return Result.success();
    }


}
