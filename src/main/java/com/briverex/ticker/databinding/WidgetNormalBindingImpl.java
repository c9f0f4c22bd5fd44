/*
 * Applies a Widget's text colour to nameView. setWidget registers the widget in local slot 0 and
 * sets bit 0x1, invalidateAll sets 0x2, and a whole-object change from the widget sets 0x1 again;
 * each one requests a rebind. executeBindings copies and clears the bits. When either bit is set,
 * it reads the colour and writes it.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

/**
 * Binds the name text colour to a Widget. The Widget is observed in local slot 0, so its property
 * changes also trigger a rebind.
 */
public class WidgetNormalBindingImpl extends WidgetNormalBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 2 has an id but no binding expression. Slot 1 is nameView and slot 0 is the root.
    sViewsWithIds.put(R.id.img_moment, 2);
  }
  @NonNull
  private final RelativeLayout rootLayout;

  public WidgetNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 covers the root at slot 0, nameView at slot 1 and the image at slot 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private WidgetNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 matches the single updateRegistration slot used in setWidget.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 forces the first executeBindings to apply the text colour even before a Widget is
        // set.
        mDirtyFlags = 0x2L;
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
    // Any other id returns false.
    if (BR.widget == variableId) {
      setWidget((com.briverex.ticker.bean.Widget) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWidget(@Nullable com.briverex.ticker.bean.Widget widget) {
    // Registering first moves the change listener from the previous Widget to this one, or drops
    // it if widget is null.
    updateRegistration(0, widget);
    this.mWidget = widget;
    synchronized(this) {
        // 0x1 falls in the 0x3 mask, so any new widget, including null, rewrites the colour.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.widget);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the Widget registered in setWidget. Other slots do not exist here.
    switch (localFieldId) {
      case 0 :
        return onWidgetChange((com.briverex.ticker.bean.Widget) object, fieldId);
    }
    return false;
  }
  private boolean onWidgetChange(com.briverex.ticker.bean.Widget Widget, int fieldId) {
    // Only fieldId 0 (BR._all) marks the binding dirty. A notification for a single named property
    // returns false and does not rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock, so a change during binding leaves its own dirty bit for the
    // next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.briverex.ticker.bean.Widget widget = mWidget;
    int widgetTextColor = 0;


    if ((dirtyFlags & 0x3L) != 0) {
        // read widget.textColor
        widgetTextColor = ViewDataBinding.safeUnbox(widget != null ? widget.getTextColor() : null);
    }
    // Both checks use the same mask, so the colour is written only on a pass that has just read
    // it.
    if ((dirtyFlags & 0x3L) != 0) {
        this.nameView.setTextColor(widgetTextColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): widget
  flag 1 (0x2L): null
flag mapping end*/
}
