/*
 * Concrete binding for fragment_discovery. The constructor maps the inflated tree into a one-slot
 * array, in which index 0 is the root XRecyclerView, stores the binding on the root and marks
 * itself dirty. No variable or observed field is handled here, so the dirty flag only records
 * whether a rebind is pending, and executeBindings clears that flag without touching any view.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FragmentDiscoveryBindingImpl extends FragmentDiscoveryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        // No included layouts and no id-only lookups are needed, since the only bound view is the
        // root, found through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentDiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the array that mapBindings fills, and its single slot receives the
        // root view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (XRecyclerView) bindings[0]
        );
        // The binding tag was only needed to locate the view during mapping. setRootTag then
        // stores this binding on the root so it can be found from the view later.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // This sets the dirty flag to 1 and requests a rebind, so executeBindings runs before the
        // first frame.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run since the last executeBindings cleared
            // the flags.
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
        // The read and the reset happen under the same lock that invalidateAll uses, so an
        // invalidation cannot be lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
