/*
 * Writes CalendarEvent objects to the store. put first stores an unsaved linked Moment. It then
 * spreads the five long-valued columns over two native calls, because one call has only three long
 * slots: the first carries eventId, updateAt and createAt, the second deleteAt and momentId
 * together with the id. The id returned by the second call is written back into the entity, and
 * the store is attached to it.
 */
package com.briverex.ticker.bean;

import org.joda.time.DateTime;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class CalendarEventCursor extends Cursor<CalendarEvent> {
    private static final CalendarEvent_.CalendarEventIdGetter ID_GETTER = CalendarEvent_.__ID_GETTER;


    private static final int __ID_eventId = CalendarEvent_.eventId.id;
    private static final int __ID_updateAt = CalendarEvent_.updateAt.id;
    private static final int __ID_createAt = CalendarEvent_.createAt.id;
    private static final int __ID_deleteAt = CalendarEvent_.deleteAt.id;
    private static final int __ID_momentId = CalendarEvent_.momentId.id;
    /**
     * One converter per DateTime column; each turns a DateTime into its epoch milliseconds.
     */
    private final ConverterUtil.DateTimeConverter updateAtConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.DateTimeConverter createAtConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.DateTimeConverter deleteAtConverter = new ConverterUtil.DateTimeConverter();

    public CalendarEventCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CalendarEvent_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CalendarEvent entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(CalendarEvent entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }

    @Override
    public final long put(CalendarEvent entity) {
        {
            // Must run before the second call reads getTargetId, so that a Moment stored here for
            // the first time already has its id.
            ToOne<Moment> toOne = entity.getMoment();
            if (toOne != null && toOne.internalRequiresPutTarget()) {
                Cursor<Moment> targetCursor = getRelationTargetCursor(Moment.class);
                try {
                    toOne.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        Long eventId = entity.getEventId();
        // For example, a null eventId gives idEventId 0 and eventIdInt 0, and the 0 property id
        // keeps the column unwritten.
        int idEventId = eventId != null ? __ID_eventId : 0;
        long eventIdInt = idEventId != 0 ? eventId.longValue() : 0;
        DateTime updateAt = entity.getUpdateAt();
        int idupdateAt = updateAt != null ? __ID_updateAt : 0;
        long updateAtInt = idupdateAt != 0 ? updateAtConverter.convertToDatabaseValue(updateAt) : 0;
        DateTime createAt = entity.getCreateAt();
        int idcreateAt = createAt != null ? __ID_createAt : 0;
        long createAtInt = idcreateAt != 0 ? createAtConverter.convertToDatabaseValue(createAt) : 0;
        // Flag 1 opens the write without completing it. The key is 0 here because the id is passed
        // only to the completing call below.
        collect313311(this.cursor, 0, 1, 0, null, 0, null,
                0, null, 0, null,
                idEventId, eventIdInt, idupdateAt, updateAtInt, idcreateAt, createAtInt, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        Long id = entity.getId();
        // A null id becomes 0, the same value CalendarEventIdGetter reports for an unsaved entity.
        long idInt = id != null ? id.longValue() : 0;
        DateTime deleteAt = entity.getDeleteAt();
        int iddeleteAt = deleteAt != null ? __ID_deleteAt : 0;
        long deleteAtInt = iddeleteAt != 0 ? deleteAtConverter.convertToDatabaseValue(deleteAt) : 0;
        long momentId = entity.getMoment().getTargetId();

        // Flag 2 completes the write begun above and returns the stored id. Both calls must run in
        // this order on the same cursor.
        long newId = collect313311(this.cursor, idInt, 2,
                0, null, 0, null, 0, null, 0, null,
                iddeleteAt, deleteAtInt, __ID_momentId, momentId, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(newId);
        // Gives the entity this cursor's store, which its ToOne uses to reach the store.
        attachEntity(entity);
        return newId;
    }

    @Internal
    static final class Factory implements CursorFactory<CalendarEvent> {
        @Override
        public Cursor<CalendarEvent> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CalendarEventCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
