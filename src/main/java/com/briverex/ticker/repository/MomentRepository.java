package com.briverex.ticker.repository;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Moment_;
import com.briverex.ticker.db.DBBox;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * Every store access in this class goes through the DBBox singleton, and the class is itself a
 * singleton.
 */
public final class MomentRepository {
    public static final MomentRepository INSTANCE = new MomentRepository();

    private MomentRepository() {
        super();
    }

    public final boolean existsByUuid(@NotNull String uuid) {
        return DBBox.INSTANCE.getMomentBox().m().c(Moment_.uuid, uuid).b().b() > 0L;
    }

    @Nullable
    public final Moment findByUuid(@NotNull String uuid) {
        return (Moment) DBBox.INSTANCE.getMomentBox().m().c(Moment_.uuid, uuid).b().e();
    }

    public final void remove(@NotNull Moment moment) {
        DBBox.INSTANCE.getMomentBox().d(moment);
    }

    /**
     * Clears the needUpdate flag that softDelete sets; an unknown uuid does nothing.
     */
    public final void markMomentUpdated(@NotNull String uuid) {
        Moment moment = findByUuid(uuid);
        if (moment != null) {
            moment.setNeedUpdate(false);
            // Going through saveUpdated also gives updateAt a new value.
            saveUpdated(moment);
        }
    }

    /**
     * Moments that are not deleted and whose time lies before now, newest first.
     */
    @NotNull
    public final List<Moment> getExpiredMoments() {
        // Read once, so every moment in this query is compared against the same value.
        g.e.a.c_2 now = g.e.a.c_2.a0();
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(new BeforeTimeFilter(now))
                .d(Moment_.createAt).b().d();
        return list;
    }

    @Nullable
    public final Moment findFirst() {
        return (Moment) DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).b().e();
    }

    @NotNull
    public final List<Moment> getAll() {
        // Unlike the other lists here, no deleteAt condition is applied.
        List<Moment> list = DBBox.INSTANCE.getMomentBox().d();
        return list;
    }

    @NotNull
    public final List<Moment> getDeletedMoments() {
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().b(Moment_.deleteAt).b().d();
        return list;
    }

    @NotNull
    public final List<Moment> getActiveMoments() {
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).d(Moment_.createAt).b().d();
        return list;
    }

    @NotNull
    public final List<Moment> getNeedUpdateMoments() {
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().a(Moment_.needUpdate, true).b().d();
        return list;
    }

    @NotNull
    public final List<Moment> getShowNotificationMoments() {
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(Moment_.showNotification, true)
                .d(Moment_.updateAt).b().d();
        return list;
    }

    public final void clearAll() {
        DBBox.INSTANCE.getMomentBox().n();
    }

    /**
     * Keeps the first stored moment for every uuid and removes the others.
     */
    public final void removeDuplicates() {
        // Only uuids reached through getActiveMoments are examined; uuids found solely outside
        // that list keep their duplicates.
        for (Moment moment : getActiveMoments()) {
            List<Moment> sameUuid = DBBox.INSTANCE.getMomentBox().m().c(Moment_.uuid, moment.getUuid()).b().d();
            int size = sameUuid.size();
            // Starting at 1 keeps element 0 of each uuid's list and removes the rest; with a
            // single match the loop is skipped.
            int index = 1;
            if (size > 1) {
                int count = sameUuid.size();
                for (; index < count; index++) {
                    DBBox.INSTANCE.getMomentBox().d(sameUuid.get(index));
                }
            }
        }
    }

    public final boolean existsById(long id) {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.id, id).b().b() > 0L;
    }

    public final long saveUpdated(@NotNull Moment moment) {
        // Every save through here replaces updateAt, including those from softDelete and
        // markMomentUpdated.
        moment.setUpdateAt(new g.e.a.c_2());
        return DBBox.INSTANCE.getMomentBox().c(moment);
    }

    /**
     * Removes only the one match findByUuid returns; an unknown uuid does nothing.
     */
    public final void removeByUuid(@NotNull String uuid) {
        Moment moment = findByUuid(uuid);
        if (moment != null) {
            remove(moment);
        }
    }

    public final void saveAll(@NotNull List<? extends Moment> moment) {
        DBBox.INSTANCE.getMomentBox().a((Collection<Moment>) moment);
    }

    public final long count() {
        // Same deleteAt condition as getActiveMoments and findFirst.
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).b().b();
    }

    public final long countShortcut() {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(Moment_.showShortcut, true).b().b();
    }

    @Nullable
    public final Moment findById(long id) {
        return (Moment) DBBox.INSTANCE.getMomentBox().b(id);
    }

    public final void softDelete(@NotNull Moment moment) {
        g.e.a.c_2 now = new g.e.a.c_2();
        moment.setDeleteAt(now);
        // saveUpdated then assigns its own new updateAt, so deleteAt and updateAt end up as
        // separate values.
        moment.setUpdateAt(now);
        // The flag markMomentUpdated clears again later.
        moment.setNeedUpdate(true);
        saveUpdated(moment);
    }

    /**
     * Same call as saveAll and storeAll.
     */
    public final void persistAll(@NotNull List<? extends Moment> moment) {
        DBBox.INSTANCE.getMomentBox().a((Collection<Moment>) moment);
    }

    public final boolean hasShowNotificationMoments() {
        // Same condition as getShowNotificationMoments; true only for a count above zero.
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(Moment_.showNotification, true)
                .d(Moment_.updateAt).b().b() > 0L;
    }

    /**
     * Returns the active moment after the given one, wrapping around to the first.
     */
    @Nullable
    public final Moment nextMoment(@Nullable Moment currentMoment) {
        List<Moment> list = getActiveMoments();
        // An empty list gives null. A null or absent current moment gives the first, since indexOf
        // returns -1 and (-1 + 1) % n is 0. The last moment wraps: with 3 moments, index 2 gives 3
        // % 3 = 0.
        return list.isEmpty() ? null : currentMoment == null ? list.get(0)
                : list.get((list.indexOf(currentMoment) + 1) % list.size());
    }

    public final void removeAll(@NotNull List<? extends Moment> moments) {
        DBBox.INSTANCE.getMomentBox().b((Collection<Moment>) moments);
    }

    /**
     * Moments that are not deleted and whose time lies after now, newest first.
     */
    @NotNull
    public final List<Moment> getFutureMoments() {
        // Read once; a moment whose target time equals this value is in neither this list nor
        // getExpiredMoments.
        g.e.a.c_2 now = g.e.a.c_2.a0();
        List<Moment> list = DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(new AfterTimeFilter(now))
                .d(Moment_.createAt).b().d();
        return list;
    }

    public final boolean existsActiveById(long id) {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a().a(Moment_.id, id).b().b() > 0L;
    }

    public final void storeAll(@NotNull List<? extends Moment> moments) {
        DBBox.INSTANCE.getMomentBox().a((Collection<Moment>) moments);
    }
}
