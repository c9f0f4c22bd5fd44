package com.chad.library.d.a.y;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;

/**
 * Drag and swipe callback that forwards its events to a listener
 */
public class a extends ItemTouchHelper.Callback {

    private int j = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private int k = ItemTouchHelper.END;

    private com.chad.library.adapter.base.module.BaseDraggableModule g;
    private float h = 0.1f;
    private float i = .7f;

    public a(com.chad.library.adapter.base.module.BaseDraggableModule listener) {
        super();
        this.g = listener;
    }

    /**
     * Sets the value returned by {@link #getMoveThreshold(RecyclerView.ViewHolder)}.
     *
     * @param moveThreshold fraction of the view that has to be moved
     * @see #getMoveThreshold(RecyclerView.ViewHolder)
     */
    public void a(float moveThreshold) {
        this.h = moveThreshold;
    }

    public void b(float swipeThreshold) {
        this.i = swipeThreshold;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (a(viewHolder)) {
            return;
        }
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            if (g != null) g.onItemDragEnd(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            if (g != null) g.onItemSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return h;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (a(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(j, k);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return i;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return g != null && g.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return g != null && g.isDragEnabled() && !g.hasToggleView();
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (a(viewHolder)) {
                return;
            }

            View view = viewHolder.itemView;
            c.save();

            if (dX > 0) {
                c.clipRect(view.getLeft(), view.getTop(), view.getLeft() + dX, view.getBottom());
                c.translate(view.getLeft(), view.getTop());
            } else {
                c.clipRect(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom());
                c.translate(view.getRight() + dX, view.getTop());
            }

            if (g != null) {
                g.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
            }
            c.restore();
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        return srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        if (g != null) {
            g.onItemDragMoving(viewHolder, target);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !a(viewHolder)) {
            if (g != null) {
                g.onItemDragStart(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !a(viewHolder)) {
            if (g != null) {
                g.onItemSwipeStart(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (a(viewHolder)) {
            return;
        }

        if (g != null) {
            g.onItemSwiped(viewHolder);
        }
    }

    public void a(int dragFlags) {
        this.j = dragFlags;
    }

    public void b(int swipeFlags) {
        this.k = swipeFlags;
    }

    // view types that are never dragged or swiped
    private boolean a(@NonNull RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        return type == 268435729
                || type == 268436002
                || type == 268436275
                || type == 268436821;
    }
}
