/*
 * Concrete binding for item_widget_mini that carries one Widget into the included widget_mini
 * layout. setWidget, field-change callbacks and invalidateAll each set a bit in mDirtyFlags: 0x1
 * for the widget, 0x2 for the included binding and 0x4 for a full refresh. executeBindings
 * consumes those bits on the next frame, passes the widget to the child when bit 0x1 or 0x4 is
 * set, and then runs the child's own bindings. Invalidation, pending checks and the lifecycle
 * owner are all forwarded to the included binding.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.db.BR;

public class ItemWidgetMiniBindingImpl extends ItemWidgetMiniBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // There are three slots: 0 for the root RelativeLayout, 1 for the LinearLayout holding the
        // include and 2 for the included binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include inside the view at index 1 is identified by its tag widget_mini, and its
        // binding is placed at index 2.
        sIncludes.setIncludes(1, 
            new String[] {"widget_mini"},
            new int[] {2},
            new int[] {R.layout.widget_mini});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemWidgetMiniBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 must match the IncludedLayouts size and the highest index used, which is the
        // included binding at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemWidgetMiniBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the Widget and slot 1 is the included binding,
        // which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[1]
                , (WidgetMiniBinding) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 flags with 0x4 and invalidates the child, so the first pass
        // pushes the widget, which is null until set, into the included layout.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked too, so a pending change in the included layout still counts as
        // pending here.
        if (miniWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh. The per-field bits 0x1 and 0x2 are dropped
                // because a full pass covers them.
                mDirtyFlags = 0x4L;
        }
        miniWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any lifecycle-aware values in the included layout are
        // observed for the same lifetime.
        miniWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onWidgetChanged((Widget) object, fieldId);
            case 1 :
                return onMiniWidgetChanged((WidgetMiniBinding) object, fieldId);
        }
        return false;
    }
    private boolean onWidgetChanged(Widget Widget, int fieldId) {
        // Only a change reported for BR._all marks this binding dirty. Any other field id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMiniWidgetChanged(WidgetMiniBinding MiniWidget, int fieldId) {
        // This bit is recorded, but executeBindings's 0x5 mask ignores it. The child is still
        // refreshed through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.widget == variableId) {
            setWidget((Widget) variable);
        }
        else {
            // Any id other than BR.widget is rejected with false, so a caller can tell that the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWidget(@Nullable Widget Widget) {
        // Slot 0 now observes the new widget in place of any previous one, so later changes on it
        // arrive through onWidgetChanged.
        updateRegistration(0, Widget);
        this.widget = Widget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.widget);
        // The rebind is requested through the superclass, which schedules executeBindings on the
        // next frame.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes made during the rest of
            // this pass set fresh bits for another pass.
            mDirtyFlags = 0;
        }
        com.briverex.ticker.bean.Widget Widget = widget;
        // The mask 0x5 combines the widget bit and the full-refresh bit. For example, flags 0x1
        // give 0x1 & 0x5 = 1, so the child is updated, while flags 0x2 give 0x2 & 0x5 = 0, so the
        // child is not given the widget again.
        if ((dirtyFlags & 0x5L) != 0) {
                this.miniWidget.setWidget(Widget);
        }
        // The included binding's pending work runs here, within this binding's pass, whether or
        // not its widget was just changed.
        executeBindingsOn(miniWidget);
    }
}
