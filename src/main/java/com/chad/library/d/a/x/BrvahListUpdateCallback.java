/*
 * Passes list update events on to a BaseQuickAdapter, shifting every position by the adapter's
 * header layout count so that data positions land after the headers. The count is read again on
 * every call, so it always matches the headers present at that moment.
 */
package com.chad.library.d.a.x;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Adapter Way for NotifyDataSet changing
 */
public final class BrvahListUpdateCallback implements ListUpdateCallback {

    private final BaseQuickAdapter<?, ?> mAdapter;

    public BrvahListUpdateCallback(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> mAdapter) {
        this.mAdapter = mAdapter;
    }


    @Override
    public void onInserted(int position, int count) {
        this.mAdapter.notifyItemRangeInserted(position + this.mAdapter.getHeaderLayoutCount(), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.mAdapter.notifyItemRangeRemoved(position + this.mAdapter.getHeaderLayoutCount(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Both ends of a move are shifted: with one header, a move from 0 to 3 is notified as 1 to
        // 4.
        this.mAdapter.notifyItemMoved(fromPosition + this.mAdapter.getHeaderLayoutCount(), toPosition + this.mAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onChanged(int position, int count, @org.jetbrains.annotations.Nullable Object payload) {
        this.mAdapter.notifyItemRangeChanged(position + this.mAdapter.getHeaderLayoutCount(), count, payload);
    }
}
