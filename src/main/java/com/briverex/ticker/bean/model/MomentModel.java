/*
 * Builds ObjectBox-backed LiveData over Moment records whose deleteAt is null, meaning records not
 * deleted. getMomentLiveData serves a single moment by id. getMomentsLiveData chooses one query
 * from the requested label ids by priority: 0 means all moments, -2 means moments whose target
 * time has passed, and -1 means moments whose target time is still ahead. Any other ids are
 * matched against each moment's linked labels.
 */
package com.briverex.ticker.bean.model;

import androidx.lifecycle.ViewModel;

import com.briverex.ticker.bean.Label_;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Moment_;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.util.TickerUtilsKt;

import org.joda.time.DateTime;

import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryFilter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MomentModel extends ViewModel {
    /**
     * Holds the first single-moment query and is reused by later getMomentLiveData calls.
     */
    private ObjectBoxLiveData<Moment> momentLiveData;
    //查找 标签 的数据
    private  ObjectBoxLiveData<Moment> tagMomentsLiveData;

    /**
     * 根据 id 返回 moment 的LiveData
     * @param id id
     * @return  moment liveData
     */
    @NotNull
    public final ObjectBoxLiveData<Moment> getMomentLiveData(long id) {
        // The query is built only once, so later calls return the LiveData for the first id
        // requested, whatever id they pass.
        if (this.momentLiveData == null) {
            this.momentLiveData = new ObjectBoxLiveData<Moment>(DBBox.INSTANCE.getMomentBox().query()
                    .isNull(Moment_.deleteAt)
                    .equal(Moment_.id,id)
                    .build()
                    );
        }

        return this.momentLiveData;
    }

    /**
     * 根据标签id 返回所有符合条件的记录
     * @param tagId 标签 id 数组，0 为全部，-2 为正计时，-1 为倒计时
     * @return 标签符合的 moment liveData
     */
    @NotNull
    public final ObjectBoxLiveData<Moment> getMomentsLiveData(@NotNull long[] tagId) {
        Intrinsics.checkParameterIsNotNull(tagId, "tagId");

        long[] ids;

        //选择 ALL
        boolean labelAll = false;
        ids = tagId;
        int allIndex = 0;
        int allCount = ids.length;

        // Linear scan that stops at the first 0. The two scans below repeat the same pattern for
        // -2 and -1.
        while (true) {
            if (allIndex < allCount) {
                long item = ids[allIndex];
                boolean it = item == 0L;

                if (!it) {
                    ++allIndex;
                    continue;
                }
                labelAll = true;
                break;
            }
            break;
        }

        // Moment 0 outranks every other id, so an array like [0, 5] lists all non-deleted moments,
        // newest createAt first.
        if (labelAll) {
            // 所有
            return new ObjectBoxLiveData<Moment>(DBBox.INSTANCE.getMomentBox().query()
                    .isNull(Moment_.deleteAt)
                    .orderDesc(Moment_.createAt)
                    .build()
            );
        }

        //选择 COUNTING
        boolean labelCounting = false;
        ids = tagId;
        int countingIndex = 0;
        int countingCount = ids.length;

        while (true) {
            if (countingIndex < countingCount) {
                long item = ids[countingIndex];
                boolean it = item == -2L;
                if (!it) {
                    ++countingIndex;
                    continue;
                }
                labelCounting = true;
                break;
            }
            break;
        }

        if (labelCounting) {
            // now is captured once, when this method is called. The filter keeps comparing against
            // that fixed instant for as long as the LiveData is used.
            final DateTime now = DateTime.now();
            return new ObjectBoxLiveData<Moment>(DBBox.INSTANCE.getMomentBox().query()
                    .isNull(Moment_.deleteAt)
                    .filter(new QueryFilter<Moment>() {
                        @Override
                        public boolean keep(Moment it) {
                            Intrinsics.checkExpressionValueIsNotNull(it,"it");
                            // Keeps moments whose target time is strictly earlier than the
                            // captured now, meaning they are counting up.
                            return TickerUtilsKt.getTargetTime(it).compareTo(now)<0;
                        }
                    })
                    .orderDesc(Moment_.createAt)
                    .build()
            );
        }

        //选择 COUNTDOWN

        boolean labelCountdown = false;
        ids = tagId;
        int countdownIndex = 0;
        int countdownCount = ids.length;

        while (true) {
            if (countdownIndex < countdownCount) {
                long item = ids[countdownIndex];
                boolean it = item == -1L;
                if (!it) {
                    ++countdownIndex;
                    continue;
                }
                labelCountdown = true;
                break;
            }
            break;
        }

        if (labelCountdown) {
            final DateTime now = DateTime.now();
            return new ObjectBoxLiveData<Moment>(DBBox.INSTANCE.getMomentBox().query()
                    .isNull(Moment_.deleteAt)
                    .filter(new QueryFilter<Moment>() {
                        @Override
                        public boolean keep(Moment it) {
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            // Keeps moments whose target is strictly later. A moment whose target
                            // equals the captured now fails both this filter and the counting one.
                            return TickerUtilsKt.getTargetTime(it).compareTo(now) > 0;
                        }
                    })
                    .orderDesc(Moment_.createAt)
                    .build()
            );
        }

        // Reached when no special id is present, including for an empty array. A moment matches if
        // any linked label's id is in tagId. This query sets no ordering.
        QueryBuilder<Moment> moments = DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt);
        moments.link(Moment_.labels).in(Label_.id,tagId);
        // A new LiveData is built on every call and replaces the one stored in the field before.
        tagMomentsLiveData = new ObjectBoxLiveData<Moment>(moments.build());
        return this.tagMomentsLiveData;
    }
}
