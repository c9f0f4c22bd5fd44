/*
 * Connects ItemTouchHelper's drag and swipe events to a BaseDraggableModule. isViewCreateByAdapter
 * screens out header, load-more, footer and empty views everywhere, so they get no movement flags
 * and no module calls. When a gesture starts, onSelectedChanged marks the item view with a
 * dragging or swiping tag. clearView later reads those tags to send the matching end or clear call
 * and then resets them, so the tags carry state between the two calls. Every module call is
 * null-checked, and with no module both gestures report as disabled.
 */
package com.chad.library.adapter.base.dragswipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Drag and swipe callback that forwards its events to a listener
 */
public class DragAndSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * By default a drag may go in all four directions; getMovementFlags pairs this with the swipe
     * flags.
     */
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    /**
     * By default a swipe is allowed only toward END, which is rightward in a left-to-right layout.
     */
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    private com.chad.library.adapter.base.module.BaseDraggableModule mDraggableModule;
    /**
     * Fraction of the view's size that must be dragged before a move is considered; 0.1 on a 200
     * px row is 20 px.
     */
    private float mMoveThreshold = 0.1f;
    /**
     * Fraction of the view that must be swiped before it counts as swiped; 0.7 on a 1000 px wide
     * row is 700 px.
     */
    private float mSwipeThreshold = .7f;

    public DragAndSwipeCallback(com.chad.library.adapter.base.module.BaseDraggableModule listener) {
        super();
        this.mDraggableModule = listener;
    }

    /**
     * Sets the value returned by {@link #getMoveThreshold(RecyclerView.ViewHolder)}.
     *
     * @param moveThreshold fraction of the view that has to be moved
     * @see #getMoveThreshold(RecyclerView.ViewHolder)
     */
    public void setMoveThreshold(float moveThreshold) {
        this.mMoveThreshold = moveThreshold;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.mSwipeThreshold = swipeThreshold;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Adapter views never receive the tags, so there is nothing to end for them, but
        // super.clearView still runs first for every view.
        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }
        // The null check comes before the cast because a view that was never dragged has no tag,
        // and unboxing null would throw.
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            if (mDraggableModule != null) mDraggableModule.onItemDragEnd(viewHolder);
            // Resetting the tag to false stops a later clearView on a recycled view from sending a
            // second drag end.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            if (mDraggableModule != null) mDraggableModule.onItemSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mMoveThreshold;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isViewCreateByAdapter(viewHolder)) {
            // Zero flags for both drag and swipe mean ItemTouchHelper never lets these views move.
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mSwipeThreshold;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mDraggableModule != null && mDraggableModule.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off whenever the module reports a toggle view, even if drag is
        // enabled.
        return mDraggableModule != null && mDraggableModule.isDragEnabled() && !mDraggableModule.hasToggleView();
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (isViewCreateByAdapter(viewHolder)) {
                return;
            }

            View view = viewHolder.itemView;
            // The save pairs with the restore below, so the clip and translation apply only to the
            // module's swipe drawing.
            c.save();

            // For a rightward swipe the clip covers the strip uncovered on the left: with left 0
            // and dX 150, it clips x 0 to 150 and moves the origin to the view's top-left.
            if (dX > 0) {
                c.clipRect(view.getLeft(), view.getTop(), view.getLeft() + dX, view.getBottom());
                c.translate(view.getLeft(), view.getTop());
            } else {
                // For a leftward swipe (or dX 0) the clip covers the strip uncovered on the right:
                // with right 1080 and dX -200, it clips x 880 to 1080 and moves the origin to x
                // 880.
                c.clipRect(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom());
                c.translate(view.getRight() + dX, view.getTop());
            }

            if (mDraggableModule != null) {
                mDraggableModule.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
            }
            c.restore();
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        // A move is accepted only between items of the same view type, so an item never swaps
        // places with a row of another type.
        return srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        if (mDraggableModule != null) {
            mDraggableModule.onItemDragMoving(viewHolder, target);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag or swipe start on an adapter view skips the tagging; any other action state, such
        // as idle, only reaches super.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isViewCreateByAdapter(viewHolder)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemDragStart(viewHolder);
            }
            // This tag is read back in clearView to tell that the gesture being cleared was a
            // drag.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemSwipeStart(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Adapter views get zero flags, but this check still keeps them from reaching the module.
        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }

        if (mDraggableModule != null) {
            mDraggableModule.onItemSwiped(viewHolder);
        }
    }

    /**
     * Replaces the default four-direction drag flags; passing 0 turns drag off for every item.
     */
    public void setDragMoveFlags(int dragFlags) {
        this.mDragMoveFlags = dragFlags;
    }

    /**
     * Replaces the default END-only swipe flags; passing 0 turns swipe off for every item.
     */
    public void setSwipeMoveFlags(int swipeFlags) {
        this.mSwipeMoveFlags = swipeFlags;
    }

    // view types that are never dragged or swiped
    private boolean isViewCreateByAdapter(@NonNull RecyclerView.ViewHolder viewHolder) {
        // An item counts as an adapter view when its type equals one of BaseQuickAdapter's four
        // reserved view types.
        int type = viewHolder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.LOAD_MORE_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW;
    }
}
