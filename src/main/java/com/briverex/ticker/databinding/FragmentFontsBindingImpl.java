/*
 * Concrete binding for fragment_fonts. The root LinearLayout sits at index 0 of the mapped array,
 * and the RecyclerView is found by its id and placed at index 1. Both references are kept, the
 * binding is stored on the root, and the binding marks itself dirty. No variables or observed
 * fields are handled, so executeBindings only clears the pending flag.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.example.countdown.R;

public class FragmentFontsBindingImpl extends FragmentFontsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The id map tells mapBindings where to put views that have an id but no binding
        // expression.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with R.id.recycler_view goes into bindings[1], and the constructor
        // casts it to RecyclerView.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentFontsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the root at index 0 and the recycler view at index 1, and it must
        // cover every index used in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentFontsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found through its binding tag, so the tag is cleared once mapping is done.
        // The recycler view was found by id and carries no such tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the flag to 1 so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // The read-and-reset shares a lock with invalidateAll, so a concurrent invalidation is
        // either seen here or left pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
