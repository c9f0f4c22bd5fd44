/*
 * Maps six slots for the label item. The base class receives the five child views, and the root
 * RelativeLayout stays in this class. setIsEditMode stores the value, marks bit 0x1 and requests a
 * rebind. executeBindings then takes a snapshot of the flags, unboxes the value, turns it into one
 * visibility through ScreenUtils and applies it to both secondIcon and thirdIcon. invalidateAll
 * sets bit 0x2, so a full refresh passes the same 0x3 check.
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
import com.briverex.ticker.util.ScreenUtils;

/**
 * Binds a single Boolean, BR.isEditMode (13), to the visibility of the second and third icons.
 */
public class ItemLabelBindingImpl extends ItemLabelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 3 to 5 hold views that have ids but no binding expression. Slots 0 to 2 are the tagged
    // root and icons.
    sViewsWithIds.put(R.id.img_prefix, 3);
    sViewsWithIds.put(R.id.tv_tag, 4);
    sViewsWithIds.put(R.id.img_check, 5);
  }
  @NonNull
  private final RelativeLayout rootLayout;

  public ItemLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: root at 0, icons at 1 and 2, and the three id-only views at 3 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing observable is registered, and onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // The binding tags are cleared once the views are mapped, so they are not read as layout tags
    // again.
    this.secondIcon.setTag(null);
    this.thirdIcon.setTag(null);
    // The root is kept here rather than in the base class, because slot 0 is not a base
    // constructor argument.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit. executeBindings checks 0x3, so it reapplies visibility
        // even if no value was set.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings. Until that pass clears the flags, hasPendingBindings stays true.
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
    // Any other id returns false so the caller can try another binding.
    if (BR.isEditMode == variableId) {
      // A null passes the cast. A non-Boolean object with this id throws ClassCastException.
      setIsEditMode((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsEditMode(@Nullable java.lang.Boolean isEditMode) {
    // The value is stored before the flag is set. executeBindings reads mIsEditMode after clearing
    // the flags, so a pass that sees the bit also sees this value.
    this.mIsEditMode = isEditMode;
    synchronized(this) {
        // Sets flag 0 before the property notification, so the next executeBindings sees the new
        // value.
        mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear of the change first, and requestRebind then schedules the
    // pass that applies it.
    notifyPropertyChanged(BR.isEditMode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock. A set that arrives during binding marks a fresh
    // dirty bit instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once outside the lock, so both icons get a visibility from the same value even if
    // setIsEditMode runs during the pass.
    java.lang.Boolean isEditMode = mIsEditMode;
    // This default is never written to a view, because the check that applies it uses the same 0x3
    // mask as the one that computes it.
    int visibility = 0;
    boolean isEditModeBoolean = false;

    if ((dirtyFlags & 0x3L) != 0) {
            // A null value unboxes to false, so both icons get the visibility for false.
            isEditModeBoolean = ViewDataBinding.safeUnbox(isEditMode);

            visibility = ScreenUtils.INSTANCE.visibilityOf(isEditModeBoolean);
    }
    // Example: setIsEditMode(true) gives dirtyFlags 0x1, and 0x1 & 0x3 is nonzero, so both icons
    // receive visibilityOf(true). A pass with no bits set touches neither view.
    if ((dirtyFlags & 0x3L) != 0) {
        this.secondIcon.setVisibility(visibility);
        this.thirdIcon.setVisibility(visibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): isEditMode
  flag 1 (0x2L): null
flag mapping end*/
}
