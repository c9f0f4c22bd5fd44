/*
 * Fills the time progress binding's fields from the inflated view tree and provides a rebind cycle
 * with nothing to bind. Nine slots are mapped: the root card at 0 and the eight id-tagged views at
 * 1 to 8. These are handed to the parent constructor in its parameter order. Since the layout
 * declares no variables or observed fields, invalidation only sets a dirty bit and executeBindings
 * only clears it.
 */
package com.briverex.ticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public class FragmentTimeProgressBindingImpl extends FragmentTimeProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Slot numbers here must match the indices read in the private constructor. For example,
        // percent_year sits in slot 8 and becomes percentYear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.battery_today, 1);
        sViewsWithIds.put(R.id.percent_today, 2);
        sViewsWithIds.put(R.id.battery_week, 3);
        sViewsWithIds.put(R.id.percent_week, 4);
        sViewsWithIds.put(R.id.battery_month, 5);
        sViewsWithIds.put(R.id.percent_month, 6);
        sViewsWithIds.put(R.id.battery_year, 7);
        sViewsWithIds.put(R.id.percent_year, 8);
    }

    public FragmentTimeProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTimeProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so no object is registered for change callbacks.
        super(bindingComponent, root, 0
            , (eo.view.batterymeter.BatteryMeterView) bindings[5]
            , (eo.view.batterymeter.BatteryMeterView) bindings[1]
            , (eo.view.batterymeter.BatteryMeterView) bindings[3]
            , (eo.view.batterymeter.BatteryMeterView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.briverex.ticker.ui.text.FontTextView) bindings[6]
            , (com.briverex.ticker.ui.text.FontTextView) bindings[2]
            , (com.briverex.ticker.ui.text.FontTextView) bindings[4]
            , (com.briverex.ticker.ui.text.FontTextView) bindings[8]
            );
        // The root card comes from slot 0, and its mapping tag is cleared once the tree is mapped.
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initial -1 is replaced by 1 from invalidateAll during construction. 1 is the only bit
     * this class sets.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so a pass just marks the binding clean.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
