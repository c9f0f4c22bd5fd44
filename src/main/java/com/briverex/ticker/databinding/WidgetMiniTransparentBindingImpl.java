/*
 * Fills the widget_mini_transparent views from a Widget: the name of its realMoment goes to
 * nameView, and its text color goes to both text views. Setters and change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under one
 * lock, then updates only the views whose inputs are marked. Slot 0 observes the Widget and slot 1
 * observes its current realMoment.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.db.BR;

public class WidgetMiniTransparentBindingImpl extends WidgetMiniTransparentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks the widget, 0x2 its realMoment, 0x4 the moment's name, and 0x8 a full
   * invalidation. Starting at -1 sets every bit.
   */
  private long mDirtyFlags = -1L;
  public WidgetMiniTransparentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private WidgetMiniTransparentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Note the index order: bindings[2] becomes titleView and bindings[1] becomes nameView. The 2
    // is the count of observed slots.
    super(bindingComponent, root, 2
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is assigned, not ORed. 0x8 alone falls inside both the 0x9 and 0xf masks, so
        // the next pass refreshes every view.
        mDirtyFlags = 8L;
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
      // Any other id is reported as not set.
      if (BR.widget == variableId) {
        setWidget((com.briverex.ticker.bean.Widget) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setWidget(@Nullable com.briverex.ticker.bean.Widget Widget) {
    // Registering slot 0 first lets later change notifications from this Widget reach
    // onChangeWidget, and drops the listener on any previous Widget.
    updateRegistration(0, Widget);
    this.mWidget = Widget;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.widget);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeWidget((com.briverex.ticker.bean.Widget) object, fieldId);
      case 1 :
        return onChangeWidgetRealMoment((com.briverex.ticker.bean.Moment) object, fieldId);
    }
    return false;
  }
  private boolean onChangeWidget(com.briverex.ticker.bean.Widget Widget, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.realMoment) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWidgetRealMoment(com.briverex.ticker.bean.Moment WidgetRealMoment, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.name) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String widgetRealMomentName = null;
    com.briverex.ticker.bean.Moment widgetRealMoment = null;
    com.briverex.ticker.bean.Widget widget = mWidget;
    int widgetColorTextColorJavaLangObjectNullInt = 0;
    java.lang.Integer widgetTextColor = null;

    if ((dirtyFlags & 0xfL) != 0) {



        if (widget != null) {
          // read widget.realMoment
          widgetRealMoment = widget.getRealMoment();
        }
        // This runs on every pass with any bit set, so the listener follows whatever moment the
        // widget now holds, or is dropped when that moment is null.
        updateRegistration(1, widgetRealMoment);


        if (widgetRealMoment != null) {
          // read widget.realMoment.name
          widgetRealMomentName = widgetRealMoment.getName();
        }

        // The color is re-read only for a new widget or a full invalidation. A name change alone
        // sets bit 0x4, which fails 0x4 & 0x9, so the color is left as it is.
        if ((dirtyFlags & 0x9L) != 0) {

            if (widget != null) {
              // read widget.textColor
              widgetTextColor = widget.getTextColor();
            }


            // A null textColor unboxes to 0.
            widgetColorTextColorJavaLangObjectNullInt = ViewDataBinding.safeUnbox(widgetTextColor);
        }
    }
    if ((dirtyFlags & 0x9L) != 0) {

      this.titleView.setTextColor(widgetColorTextColorJavaLangObjectNullInt);
      this.nameView.setTextColor(widgetColorTextColorJavaLangObjectNullInt);
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // Example: setWidget sets 0x1, which passes both masks, so both colors and the name are set.
      // A later name change sets 0x4, which passes only 0xf, so only nameView's text is set.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, widgetRealMomentName);
    }
  }
}
