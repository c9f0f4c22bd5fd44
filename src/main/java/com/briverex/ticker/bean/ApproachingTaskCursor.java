/*
 * Writes ApproachingTask objects into the store with one native call per put. put first saves an
 * unsaved linked Moment through a Moment cursor in the same transaction. It then packs the id, the
 * converted creation time, the Moment id and the three flags into fixed slots. Finally it writes
 * the returned id back into the entity and attaches the store to it. The Factory lets the store
 * build this cursor for each transaction.
 */
package com.briverex.ticker.bean;

import org.joda.time.DateTime;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ApproachingTaskCursor extends Cursor<ApproachingTask> {
    private static final ApproachingTask_.ApproachingTaskIdGetter ID_GETTER = ApproachingTask_.__ID_GETTER;


    /**
     * Property ids read once from ApproachingTask_. Each one tags the value beside it in
     * collect313311, and a 0 in place of an id leaves that slot unwritten.
     */
    private static final int __ID_createAt = ApproachingTask_.createAt.id;
    private static final int __ID_ignore = ApproachingTask_.ignore.id;
    private static final int __ID_firstAlerted = ApproachingTask_.firstAlerted.id;
    private static final int __ID_lastAlerted = ApproachingTask_.lastAlerted.id;
    private static final int __ID_momentId = ApproachingTask_.momentId.id;
    /**
     * One converter per cursor; it turns createAt into epoch milliseconds.
     */
    private final ConverterUtil.DateTimeConverter createAtConverter = new ConverterUtil.DateTimeConverter();

    public ApproachingTaskCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ApproachingTask_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ApproachingTask entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(ApproachingTask entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }

    @Override
    public final long put(ApproachingTask entity) {
        {
            // Runs before any field is read, so getTargetId below sees the id the Moment receives
            // when it is first stored.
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
        long id = entity.getId();
        DateTime createAt = entity.getCreateAt();
        // A null createAt passes property id 0, so the 0 value beside it is ignored rather than
        // stored as a time.
        int idcreateAt = createAt != null ? __ID_createAt : 0;
        long createAtInt = idcreateAt != 0 ? createAtConverter.convertToDatabaseValue(createAt) : 0;
        long momentId = entity.getMoment().getTargetId();
        // Booleans go in as 1 or 0. ignore takes a long slot and the two alert flags take int
        // slots, since the call offers only three slots of each kind.
        long isIgnore = entity.isIgnore() ? 1 : 0;
        int firstAlerted = entity.isFirstAlerted() ? 1 : 0;
        int lastAlerted = entity.isLastAlerted() ? 1 : 0;
        // Flags 3 make this single call both begin and complete the write. The slots run three
        // strings, one byte array, three longs, three ints, one float and one double, and every
        // unused slot passes 0.
        long newId = collect313311(this.cursor, id, 3,
                0, null, 0, null, 0, null, 0, null,
                idcreateAt, createAtInt, __ID_momentId, momentId, __ID_ignore, isIgnore, __ID_firstAlerted, firstAlerted, __ID_lastAlerted, lastAlerted, 0, 0,
                0, 0.0F, 0, 0.0);
        // The returned id is stored back so that a newly stored entity knows its id.
        entity.setId(newId);
        attachEntity(entity);
        return newId;
    }

    @Internal
    static final class Factory implements CursorFactory<ApproachingTask> {
        @Override
        public Cursor<ApproachingTask> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ApproachingTaskCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
