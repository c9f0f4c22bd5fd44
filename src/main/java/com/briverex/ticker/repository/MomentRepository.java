/*
 * Provides a singleton gateway to the ObjectBox moment box from DBBox, with lookups, filtered
 * queries, writes and deletions. Most queries treat a moment whose deleteAt is null as active.
 * Soft deletion sets deleteAt and flags needUpdate but keeps the record, while the remove methods
 * and clearAll take records out of the box. saveUpdated stamps updateAt before writing, whereas
 * save and the batch writers store moments as given. Each method builds its own query on every
 * call and the class keeps no state of its own.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Moment_;
import com.briverex.ticker.db.DBBox;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;

public final class MomentRepository {
    /**
     * The only instance, since the constructor is private.
     */
    public static final MomentRepository INSTANCE = new MomentRepository();

    private MomentRepository() {
        super();
    }

    public final boolean existsByUuid(@NotNull String uuid) {
        // There is no deleteAt condition, so soft-deleted moments with this uuid also count.
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.uuid, uuid).build().count() > 0L;
    }

    @Nullable
    public final Moment findByUuid(@NotNull String uuid) {
        // Returns null when nothing matches; no order is set, so with duplicate uuids it returns
        // whichever record the query yields first.
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.uuid, uuid).build().findFirst();
    }

    public final void remove(@NotNull Moment moment) {
        DBBox.INSTANCE.getMomentBox().remove(moment);
    }

    /**
     * An unknown uuid does nothing; otherwise needUpdate is cleared and the write goes through
     * saveUpdated, so updateAt is refreshed too.
     */
    public final void markMomentUpdated(@NotNull String uuid) {
        Moment moment = findByUuid(uuid);
        if (moment != null) {
            moment.setNeedUpdate(false);
            saveUpdated(moment);
        }
    }

    /**
     * Moments that are not deleted and whose time lies before now, newest first.
     */
    @NotNull
    public final List<Moment> getExpiredMoments() {
        // now is read once, so every moment in this query is compared against the same instant;
        // the Java filter runs on the rows that pass the deleteAt condition.
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).filter(new BeforeTimeFilter(now))
                .orderDesc(Moment_.createAt).build().find();
    }

    @Nullable
    public final Moment findFirst() {
        // Any non-deleted moment, with no ordering set.
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).build().findFirst();
    }

    @NotNull
    public final List<Moment> getAll() {
        return DBBox.INSTANCE.getMomentBox().getAll();
    }

    @NotNull
    public final List<Moment> getDeletedMoments() {
        // A moment counts as deleted whenever deleteAt is set.
        return DBBox.INSTANCE.getMomentBox().query().notNull(Moment_.deleteAt).build().find();
    }

    @NotNull
    public final List<Moment> getActiveMoments() {
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).orderDesc(Moment_.createAt).build().find();
    }

    @NotNull
    public final List<Moment> getNeedUpdateMoments() {
        // No deleteAt condition, so soft-deleted moments, which softDelete flags, are included.
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.needUpdate, true).build().find();
    }

    @NotNull
    public final List<Moment> getShowNotificationMoments() {
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).equal(Moment_.showNotification, true)
                .orderDesc(Moment_.updateAt).build().find();
    }

    public final void clearAll() {
        DBBox.INSTANCE.getMomentBox().removeAll();
    }

    /**
     * Keeps the first stored moment for every uuid and removes the others.
     */
    public final void removeDuplicates() {
        // Only active moments drive the loop, but the inner query has no deleteAt condition, so
        // soft-deleted copies of the same uuid are removed too. If a later active moment was
        // already removed, its query then finds a single record and nothing more happens.
        for (Moment moment : getActiveMoments()) {
            List<Moment> sameUuid = DBBox.INSTANCE.getMomentBox().query().equal(Moment_.uuid, moment.getUuid()).build().find();
            int size = sameUuid.size();
            // Starting at 1 leaves element 0 in place; with three records for a uuid, indexes 1
            // and 2 are removed.
            int index = 1;
            if (size > 1) {
                int count = sameUuid.size();
                for (; index < count; index++) {
                    DBBox.INSTANCE.getMomentBox().remove(sameUuid.get(index));
                }
            }
        }
    }

    public final boolean existsById(long id) {
        // Counts the id whether or not the moment is soft-deleted.
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.id, id).build().count() > 0L;
    }

    public final long saveUpdated(@NotNull Moment moment) {
        // put inserts or updates according to the moment's id and returns that id.
        moment.setUpdateAt(new org.joda.time.DateTime());
        return DBBox.INSTANCE.getMomentBox().put(moment);
    }

    public final void removeByUuid(@NotNull String uuid) {
        Moment moment = findByUuid(uuid);
        if (moment != null) {
            remove(moment);
        }
    }

    public final void saveAll(@NotNull List<? extends Moment> moment) {
        // Writes the whole list in one put without touching updateAt.
        DBBox.INSTANCE.getMomentBox().put((Collection<Moment>) moment);
    }

    public final long count() {
        // Counts active moments only.
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).build().count();
    }

    public final long countShortcut() {
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).equal(Moment_.showShortcut, true).build().count();
    }

    @Nullable
    public final Moment findById(long id) {
        // Returns null for an unknown id and returns soft-deleted moments as well.
        return DBBox.INSTANCE.getMomentBox().get(id);
    }

    public final void softDelete(@NotNull Moment moment) {
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        moment.setDeleteAt(now);
        moment.setUpdateAt(now);
        // The record stays in the box; needUpdate true lets getNeedUpdateMoments return it.
        moment.setNeedUpdate(true);
        saveUpdated(moment);
    }

    public final void persistAll(@NotNull List<? extends Moment> moment) {
        DBBox.INSTANCE.getMomentBox().put((Collection<Moment>) moment);
    }

    public final boolean hasShowNotificationMoments() {
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).equal(Moment_.showNotification, true)
                .orderDesc(Moment_.updateAt).build().count() > 0L;
    }

    /**
     * Returns the active moment after the given one, wrapping around to the first.
     */
    @Nullable
    public final Moment nextMoment(@Nullable Moment currentMoment) {
        List<Moment> list = getActiveMoments();
        // Uses indexOf, which relies on Moment's equals. With three moments and the current one at
        // index 2, (2 + 1) % 3 gives 0; a moment not in the list gives indexOf -1, so index 0 is
        // returned.
        return list.isEmpty() ? null : currentMoment == null ? list.get(0)
                : list.get((list.indexOf(currentMoment) + 1) % list.size());
    }

    public final void removeAll(@NotNull List<? extends Moment> moments) {
        DBBox.INSTANCE.getMomentBox().remove((Collection<Moment>) moments);
    }

    /**
     * Moments that are not deleted and whose time lies after now, newest first.
     */
    @NotNull
    public final List<Moment> getFutureMoments() {
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).filter(new AfterTimeFilter(now))
                .orderDesc(Moment_.createAt).build().find();
    }

    public final boolean existsActiveById(long id) {
        // Both conditions must hold, so a soft-deleted moment with this id gives false.
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).and().equal(Moment_.id, id).build().count() > 0L;
    }

    /**
     * Stores the moment as it is, keeping its updateAt (saveUpdated stamps a new one).
     */
    public final long save(@NotNull Moment moment) {
        return DBBox.INSTANCE.getMomentBox().put(moment);
    }

    /**
     * Moments that have a cover image, a local file or a URL.
     */
    @NotNull
    public final List<Moment> getMomentsWithImage() {
        // Both a null and an empty image string are excluded.
        return DBBox.INSTANCE.getMomentBox().query().notNull(Moment_.image).notEqual(Moment_.image, "").build().find();
    }

    public final void storeAll(@NotNull List<? extends Moment> moments) {
        DBBox.INSTANCE.getMomentBox().put((Collection<Moment>) moments);
    }
}
