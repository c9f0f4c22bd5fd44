/*
 * Locates the welcome card's views and passes them to the base class: the card, background layout,
 * divider, three text views and a button. The root RelativeLayout stays in mboundView0. The dirty
 * flag goes from all ones, to 0x1 after invalidateAll, to 0 after executeBindings. That flag
 * change is the only effect a pass has, and no view is ever written.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.briverex.ticker.R;

/**
 * Binding for a layout with no variables or observed fields. It only locates the views, so
 * executeBindings has nothing to write.
 */
public class ItemWelcomeCardBindingImpl extends ItemWelcomeCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        // No other layout is included, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root RelativeLayout and the ids fill slots 1 to 7, so mapBindings is given
        // 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.linear_bg, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.supportingText, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.ok_button, 7);
    }

    public ItemWelcomeCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps eight slots found by tag or id, then passes the array to the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemWelcomeCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. The TextView slots 7, 4,
        // 5 and 3 share a type, so swapping two would wire the wrong view without any cast error.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (View) bindings[6]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // The root is kept here because the base constructor takes no argument for slot 0.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones start value to 0x1 and requests the single pass that clears it.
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
                // One bit is enough, because there are no separate values to refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and every call falls through
        // to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
