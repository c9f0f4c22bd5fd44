/*
 * Concrete binding for overlap_window. The root LinearLayout takes index 0 of a ten-slot array,
 * and the other nine views are found by id and placed at indices 1 through 9. The constructor
 * casts each slot into the matching superclass field, clears the root's binding tag, stores the
 * binding on the root and marks itself dirty. No variables or observed fields are handled, so
 * executeBindings only clears the pending flag.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;
import com.briverex.ticker.ui.text.CountdownView;

public class OverlapWindowBindingImpl extends OverlapWindowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. For example,
        // R.id.linear_close goes to index 7, which the constructor casts to LinearLayout and
        // stores as closeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.img_event, 2);
        sViewsWithIds.put(R.id.linear_container, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(com.example.countdown.R.id.countdown_view, 5);
        sViewsWithIds.put(R.id.list, 6);
        sViewsWithIds.put(R.id.linear_close, 7);
        sViewsWithIds.put(R.id.linear_temporarily_closed, 8);
        sViewsWithIds.put(com.example.countdown.R.id.recycler_view, 9);
    }

    public OverlapWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers the root at 0 plus the nine id-mapped views. Adding an id entry with
        // a higher index requires raising this count.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OverlapWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index cast here must match the one assigned in sViewsWithIds. For example, index 3
        // from linear_container becomes containerLayout, and index 6 from list becomes listLayout.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (CountdownView) bindings[5]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[9]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[4]
        );
        // Only the root was found through a binding tag. The other views were found by id, so only
        // the root's tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets the flag to 1 so that a first pass is scheduled, even though that pass changes
        // no view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock that invalidateAll also takes, so the two do
        // not interleave.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
