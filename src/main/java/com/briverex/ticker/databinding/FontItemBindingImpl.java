/*
 * Creates the data binding for a layout whose only located child is the tv_preview view, with the
 * root RelativeLayout found by its tag. The constructor maps the views, clears the root's tag and
 * schedules one rebind through invalidateAll. executeBindings then only zeroes the flag, and
 * hasPendingBindings reports false until invalidateAll is called again.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

/**
 * This layout has no variables and no observed fields, so after the first pass nothing marks it
 * dirty again.
 */
public class FontItemBindingImpl extends FontItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // tv_preview goes in slot 1. That is why mapBindings is asked for 2 slots and the base
    // constructor receives bindings[1] as the LabelTextView.
    sViewsWithIds.put(R.id.tv_preview, 1);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;
  public FontItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FontItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With zero local fields nothing is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (com.lid.lib.LabelTextView) bindings[1]
        );
    this.layoutRoot.setTag(null);
    setRootTag(root);
    // Narrows the flags to the single bit and requests a rebind, so executeBindings runs once
    // after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one dirty bit exists.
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
    // Reports every id as handled without storing the value, because the layout has no variables
    // to receive it.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so the pass only clears the flags and
    // hasPendingBindings turns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
