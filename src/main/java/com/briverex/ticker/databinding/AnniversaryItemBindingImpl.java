/*
 * Concrete anniversary item binding that locates the three text views by id in the inflated
 * hierarchy and passes them to the abstract parent. The layout declares no variables, so the dirty
 * flag only records that a rebind is due. executeBindings clears that flag and writes nothing to
 * any view. setVariable accepts every id without storing anything, and no observed field ever
 * reports a change.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public class AnniversaryItemBindingImpl extends AnniversaryItemBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is left for the
     * root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_anniversary, 1);
        sViewsWithIds.put(com.example.countdown.R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * Starts with all bits set, so the binding reports pending work before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AnniversaryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private AnniversaryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tag that the mapping pass left on the root, then setRootTag stores this
        // binding on the root view so that bind can find it later.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so callers never see a variable rejected, although nothing is
        // kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no change callback is handled.
        return false;
    }
}
