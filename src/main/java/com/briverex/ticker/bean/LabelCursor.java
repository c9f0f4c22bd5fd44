/*
 * Writes Label objects to the store with one native call: the name goes in the first string slot
 * and synced goes as 1 or 0 in the first long slot. After the returned id is written back and the
 * store attached, pending changes to the Label's moments list are applied.
 */
package com.briverex.ticker.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LabelCursor extends Cursor<Label> {
    private static final Label_.LabelIdGetter ID_GETTER = Label_.__ID_GETTER;


    private static final int __ID_name = Label_.name.id;
    private static final int __ID_synced = Label_.synced.id;

    public LabelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Label_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Label entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(Label entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }

    @Override
    public final long put(Label entity) {
        String name = entity.getName();
        // A null name passes property id 0, leaving the column unwritten.
        int idname = name != null ? __ID_name : 0;
        long id = entity.getId();
        long isSynced = entity.synced ? 1 : 0;
        // Flags 3 make this one call both begin and complete the write.
        long newId = collect313311(this.cursor, id, 3,
                idname, name, 0, null, 0, null, 0, null,
                __ID_synced, isSynced, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(newId);
        attachEntity(entity);
        // Runs after setId because the list's relation entries refer to this Label's id, and a new
        // Label has that id only once collect313311 returns.
        checkApplyToManyToDb(entity.moments, Moment.class);
        return newId;
    }

    @Internal
    static final class Factory implements CursorFactory<Label> {
        @Override
        public Cursor<Label> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LabelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
