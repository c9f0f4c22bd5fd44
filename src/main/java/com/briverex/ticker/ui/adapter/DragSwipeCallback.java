/*
 * Drives drag-to-reorder and swipe gestures on a RecyclerView through ItemTouchHelper and forwards
 * them to optional drag and swipe listeners. Items drag vertically after a long press and swipe
 * horizontally. onMove records and reports each step's source and target positions, and onSwiped
 * reports the swiped position. onSelectedChanged tracks the last action state so that drag start
 * and drag end are each reported once per change. No item data is moved or removed here; that
 * happens only if the listeners do it.
 */
package com.briverex.ticker.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DragSwipeCallback extends ItemTouchHelper.Callback {
    @Nullable
    private com.chad.library.adapter.base.listener.OnItemDragListener dragListener;
    @Nullable
    private com.chad.library.adapter.base.listener.OnItemSwipeListener swipeListener;
    /**
     * Both positions are overwritten on every onMove call, so after a drag they hold the last
     * step, not where the drag began. toPosition is later passed to drag start and drag end.
     */
    private int fromPosition;
    private int toPosition;
    /**
     * Starts at 0, which equals ItemTouchHelper.ACTION_STATE_IDLE, so an initial idle notification
     * counts as no change.
     */
    private int previousState;

    @Nullable
    protected final com.chad.library.adapter.base.listener.OnItemDragListener getDragListener() {
        return this.dragListener;
    }

    protected final void setDragListenerInternal(@Nullable com.chad.library.adapter.base.listener.OnItemDragListener listener) {
        this.dragListener = listener;
    }

    @Nullable
    protected final com.chad.library.adapter.base.listener.OnItemSwipeListener getSwipeListener() {
        return this.swipeListener;
    }

    protected final void setSwipeListenerInternal(@Nullable com.chad.library.adapter.base.listener.OnItemSwipeListener listener) {
        this.swipeListener = listener;
    }

    public final int getFromPosition() {
        return this.fromPosition;
    }

    public final void setFromPosition(int position) {
        this.fromPosition = position;
    }

    public final int getToPosition() {
        return this.toPosition;
    }

    public final void setToPosition(int position) {
        this.toPosition = position;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // START and END follow layout direction, so swipes map to left and right and are mirrored
        // in right-to-left layouts.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
        // pending, and that value is passed on as is.
        this.fromPosition = viewHolder.getAdapterPosition();
        this.toPosition = target.getAdapterPosition();
        com.chad.library.adapter.base.listener.OnItemDragListener listener = this.dragListener;
        if (listener != null) {
            listener.onItemDragMoving(viewHolder, this.fromPosition, target, this.toPosition);
        }

        // Returning true tells ItemTouchHelper the move was accepted, so the drag can continue
        // over further targets. The list itself is reordered only if the drag listener does it.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        com.chad.library.adapter.base.listener.OnItemSwipeListener listener = this.swipeListener;
        if (listener != null) {
            // Only the position is reported. The row stays in the adapter unless the swipe
            // listener removes it and notifies the adapter.
            listener.onItemSwiped(viewHolder, viewHolder.getAdapterPosition());
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public final int getPreviousState() {
        return this.previousState;
    }

    public final void setPreviousState(int state) {
        this.previousState = state;
    }

    public final void setDragListener(@Nullable com.chad.library.adapter.base.listener.OnItemDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        com.orhanobut.logger.Logger.d("previous " + this.previousState + "  current state " + actionState, new Object[0]);
        // Repeated calls with the same state are ignored. For example, going from drag (2) to idle
        // (0) fires onItemDragEnd once, and a second idle call does nothing.
        if (this.previousState != actionState) {
            this.previousState = actionState;
            com.orhanobut.logger.Logger.d("current state " + this.previousState, new Object[0]);
            switch(this.previousState) {
                // ItemTouchHelper passes a null viewHolder here, so the listener receives null
                // together with the last toPosition.
                case ItemTouchHelper.ACTION_STATE_IDLE:
                    com.chad.library.adapter.base.listener.OnItemDragListener idleListener = this.dragListener;
                    if (idleListener != null) {
                        idleListener.onItemDragEnd(viewHolder, this.toPosition);
                    }
                    break;
                // A swipe only updates previousState.
                case ItemTouchHelper.ACTION_STATE_DRAG:
                    com.chad.library.adapter.base.listener.OnItemDragListener dragStateListener = this.dragListener;
                    if (dragStateListener != null) {
                        dragStateListener.onItemDragStart(viewHolder, this.toPosition);
                    }
            }
        }

    }

    public final void setSwipeListener(@Nullable com.chad.library.adapter.base.listener.OnItemSwipeListener listener) {
        this.swipeListener = listener;
    }
}
