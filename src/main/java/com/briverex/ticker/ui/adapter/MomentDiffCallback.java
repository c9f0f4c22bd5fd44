/*
 * Compares an old and a new list of moments for DiffUtil. Two items are the same entry when their
 * ids match, and they have the same content when six displayed fields all match.
 */
package com.briverex.ticker.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.briverex.ticker.bean.Moment;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MomentDiffCallback extends DiffUtil.Callback {
    @NonNull
    private final List<Moment> oldMoments;
    @NonNull
    private final List<Moment> newMoments;

    public MomentDiffCallback(@NonNull List<? extends Moment> old, @NonNull List<? extends Moment> newData) {
        super();
        Intrinsics.checkParameterIsNotNull(old, "old");
        Intrinsics.checkParameterIsNotNull(newData, "newData");
        // The caller's lists are stored, not copied, so they must not change while DiffUtil is
        // computing.
        this.oldMoments = (List<Moment>) old;
        this.newMoments = (List<Moment>) newData;
    }

    @NonNull
    public final List<Moment> getNewMoments() {
        return this.newMoments;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Moment old = this.oldMoments.get(oldItemPosition);
        Moment newItem = this.newMoments.get(newItemPosition);
        // Objects.equals treats two nulls as equal, so a moment whose note is null in both lists
        // counts as unchanged. The id is left out because areItemsTheSame has already matched it.
        return Objects.equals(old.getName(), newItem.getName()) && Objects.equals(old.getNote(), newItem.getNote()) && old.getDateType() == newItem.getDateType() && Objects.equals(old.getSolarDate(), newItem.getSolarDate()) && Objects.equals(old.getImage(), newItem.getImage()) && Objects.equals(old.getTime(), newItem.getTime());
    }

    @NonNull
    public final List<Moment> getOldMoments() {
        return this.oldMoments;
    }

    @Override
    public int getNewListSize() {
        return this.newMoments.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldMoments.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests only on getId, and two moments with null ids count as the same item.
        return Objects.equals(this.oldMoments.get(oldItemPosition).getId(), this.newMoments.get(newItemPosition).getId());
    }
}
