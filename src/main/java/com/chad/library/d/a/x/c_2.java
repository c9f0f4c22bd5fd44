package com.chad.library.d.a.x;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.d.a.f_2;

/**
 * Adapter Way for NotifyDataSet changing
 */
public final class c_2 implements ListUpdateCallback {

    private final f_2<?, ?> a;

    public c_2(@g.d.a.d_2 f_2<?, ?> mAdapter) {
        this.a = mAdapter;
    }


    @Override
    public void onInserted(int position, int count) {
        this.a.notifyItemRangeInserted(position + this.a.q(), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.a.notifyItemRangeRemoved(position + this.a.q(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.a.notifyItemMoved(fromPosition + this.a.q(), toPosition + this.a.q());
    }

    @Override
    public void onChanged(int position, int count, @g.d.a.e_2 Object payload) {
        this.a.notifyItemRangeChanged(position + this.a.q(), count, payload);
    }
}
