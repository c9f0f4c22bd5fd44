/*
 * Concrete discovery header binding that finds the title, list and user views by id and hands them
 * to the parent in the parent constructor's order. The layout binds no variables, so the single
 * dirty bit just marks a pending pass. executeBindings clears that bit without touching any view.
 * setVariable always reports success and stores nothing.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;

public class DiscoveryHeaderBindingImpl extends DiscoveryHeaderBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Slot numbers by id: title 1, list 2, user 3; slot 0 holds the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.list_common, 2);
        sViewsWithIds.put(R.id.tv_user, 3);
    }

    @NonNull
    private final LinearLayout mRoot;

    /**
     * All bits are set at creation, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public DiscoveryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root and the three mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private DiscoveryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the list and goes first because the parent takes the list before the two
        // text views; pairing the wrong slot would cast a text view to RecyclerView and throw
        // ClassCastException.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[3]);
        this.mRoot = (LinearLayout) bindings[0];
        // Removes the tag that the mapping pass relied on; setRootTag then stores this binding on
        // the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 1 is the only bit in use here.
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
        // Reports every id as accepted while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
