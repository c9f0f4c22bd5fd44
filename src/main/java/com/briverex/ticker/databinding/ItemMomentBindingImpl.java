/*
 * Keeps a Moment on a list card in sync with its data. setMoment registers the moment at local
 * field 0 and sets 0x1. Property notifications arrive through onFieldChange and onMomentChanged,
 * which set 0x1, 0x2 or 0x4, and invalidateAll sets 0x8. executeBindings takes a snapshot of these
 * bits, reads only the properties whose masks are hit and passes the values to the binding
 * adapters for the matching views. All flag access happens under the instance lock, and all view
 * writes happen outside it.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

/**
 * Binds a Moment to ItemMomentBinding's views. Name and note follow property changes, but the
 * cover, date text and day count refresh only when the moment is replaced or all bindings are
 * invalidated.
 */
public class ItemMomentBindingImpl extends ItemMomentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 6 to 9 are found by view id and slots 0 to 5 by tag, so the bindings array holds 10
    // entries.
    sViewsWithIds.put(R.id.card_moment, 6);
    sViewsWithIds.put(R.id.project_item_rlx, 7);
    sViewsWithIds.put(R.id.linear_info, 8);
    sViewsWithIds.put(R.id.barrier, 9);
  }

  /**
   * All bits start set, so a bind is reported as pending until the first executeBindings clears
   * them.
   */
  private  long mDirtyFlags = -1L;

  /**
   * Maps the ten slots first, then hands the array to the private constructor, which casts each
   * slot into the base class fields.
   */
  public ItemMomentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
      ) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemMomentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable local fields, and the moment occupies field 0. The arguments
    // follow the base constructor's parameter order, so the slot numbers appear out of order.
    super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.Barrier) bindings[9]
      , (androidx.cardview.widget.CardView) bindings[6]
      , (android.widget.ImageView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.TextView) bindings[4]
      , (com.briverex.ticker.ui.text.FontTextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[5]
      );
    // These six views were found by their binding tags. Clearing the tags after mapping leaves
    // them free for other use.
    this.imgCover.setTag(null);
    this.rltRoot.setTag(null);
    this.tvDateInfo.setTag(null);
    this.tvTitle.setTag(null);
    this.tvName.setTag(null);
    this.tvNote.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with 0x8, so the first pass refreshes every view exactly
    // once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is in every read mask below, so this refreshes all views.
        mDirtyFlags = 0x8L;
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
    // Only variable id 14 is accepted. Any other id returns false.
    if (BR.moment == variableId) {
      // A null passes the cast. A non-Moment object with this id throws ClassCastException.
      setMoment((com.briverex.ticker.bean.Moment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoment(@Nullable com.briverex.ticker.bean.Moment Moment) {
    // Moves the property observer to the new moment in local slot 0.
    updateRegistration(0, Moment);
    // The field is assigned after the observer moves, so notifications from the old moment no
    // longer reach this binding once the new one is stored.
    this.mMoment = Moment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the binding hear of the new moment, and requestRebind then schedules the pass
    // that reads it.
    notifyPropertyChanged(BR.moment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is ever registered, so any other id falls through to false.
    switch (localFieldId) {
      case 0 :
        return onMomentChanged((com.briverex.ticker.bean.Moment) object, fieldId);
    }
    return false;
  }
  // Marks the dirty flag that belongs to the changed property id
  private boolean onMomentChanged(com.briverex.ticker.bean.Moment Moment, int fieldId) {
    // Id 0 sets the replace bit, 8 marks name (0x2) and 1 marks note (0x4). Other property ids
    // schedule nothing here.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class the binding is now dirty, so it schedules a rebind.
      // False leaves the change ignored.
      return true;
    }
    else if (fieldId == BR.name) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.note) {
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
      // Snapshot and clear under the lock, so changes made during binding trigger another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These start as null, so when the moment is null the name, note and date views are bound to
    // null.
    java.lang.String momentName = null;
    java.lang.String momentNote = null;
    java.lang.String stringValueOfTargetTimeMomentBooleanBooleanBooleanMSourcesPkgServiceCoreMetaMoment = null;
    // Read once, so a single pass works from one moment even if setMoment runs during it.
    com.briverex.ticker.bean.Moment moment = mMoment;

    // Each mask combines a property bit with 0x1 and 0x8; 0xb = 0x8 | 0x2 | 0x1 for name and 0xd =
    // 0x8 | 0x4 | 0x1 for note.
    if ((dirtyFlags & 0xfL) != 0) {


      // Example: a lone name change gives dirtyFlags 0x2. Then 0x2 & 0xb is nonzero, so the name
      // is read, while 0x2 & 0xd and 0x2 & 0x9 are both zero, so the note, date, cover and day
      // count are left alone.
      if ((dirtyFlags & 0xbL) != 0) {
        if (moment != null) {
          // read moment.name
          momentName = moment.getName();
        }
      }
      if ((dirtyFlags & 0xdL) != 0) {
        if (moment != null) {
          // read moment.note
          momentNote = moment.getNote();
        }
      }
      // 0x9 carries no property bit, so this string is rebuilt only on replace or full refresh.
      // The call receives moment even when it is null.
      if ((dirtyFlags & 0x9L) != 0) {
        // read TickerUtilsKt.getTargetTimeString(moment, false, false, true)
        stringValueOfTargetTimeMomentBooleanBooleanBooleanMSourcesPkgServiceCoreMetaMoment = com.briverex.ticker.util.TickerUtilsKt.getTargetTimeString(moment, false, false, true);
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {

      // The cover and day-count adapters receive the moment itself, so they run for a null moment
      // as well.
      com.briverex.ticker.util.binding.BindingAdaptersKt.loadBlurredMomentImage(this.imgCover, moment);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateInfo, stringValueOfTargetTimeMomentBooleanBooleanBooleanMSourcesPkgServiceCoreMetaMoment);
      com.briverex.ticker.util.binding.BindingAdaptersKt.bindMomentDays(this.tvTitle, moment);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      // tvName receives null when the moment is null, because momentName kept its initial value.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, momentName);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Sets the note text and the view's visibility from the same value.
      com.briverex.ticker.util.binding.BindingAdaptersKt.bindTextAndVisibility(this.tvNote, momentNote);
    }
  }
  /* flag mapping
      flag 0 (0x1L): moment
      flag 1 (0x2L): moment.name
      flag 2 (0x4L): moment.note
      flag 3 (0x8L): null
    flag mapping end*/
}
