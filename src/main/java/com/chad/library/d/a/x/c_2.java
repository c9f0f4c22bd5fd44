package com.chad.library.d.a.x;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Adapter Way for NotifyDataSet changing
 */
public final class c_2 implements ListUpdateCallback {

    private final BaseQuickAdapter<?, ?> a;

    public c_2(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> mAdapter) {
        this.a = mAdapter;
    }


    @Override
    public void onInserted(int position, int count) {
        this.a.notifyItemRangeInserted(position + this.a.getHeaderLayoutCount(), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.a.notifyItemRangeRemoved(position + this.a.getHeaderLayoutCount(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.a.notifyItemMoved(fromPosition + this.a.getHeaderLayoutCount(), toPosition + this.a.getHeaderLayoutCount());
    }

    @Override
    public void onChanged(int position, int count, @org.jetbrains.annotations.Nullable Object payload) {
        this.a.notifyItemRangeChanged(position + this.a.getHeaderLayoutCount(), count, payload);
    }
}
