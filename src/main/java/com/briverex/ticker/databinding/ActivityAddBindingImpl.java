/*
 * Keeps the add screen's views and one Moment in step in both directions. setMoment registers an
 * observer on the moment and sets bit 0x1, and onMomentChanged turns each property notification
 * into its own bit; both lead to a rebind. executeBindings takes and clears those bits under the
 * lock, reads only the properties whose masks are hit, and writes them into the views. On a full
 * refresh it also attaches the three inverse listeners that copy edits back into the same moment.
 * All paths share mDirtyFlags under synchronized(this).
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

/**
 * Binds a Moment to the add screen both ways. executeBindings pushes moment fields into the views,
 * and the inverse listeners write name, note and checkbox edits back into the moment.
 */
public class ActivityAddBindingImpl extends ActivityAddBinding {

  /**
   * There are no included layouts, so mapBindings fills slots only from view tags and the id table
   * below.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 0 to 5 hold tagged views and slots 6 to 26 are found by view id. So the array from
    // mapBindings holds 27 entries.
    sViewsWithIds.put(R.id.mainAppBar, 6);
    sViewsWithIds.put(R.id.mCollapsing, 7);
    sViewsWithIds.put(R.id.linearLayout6, 8);
    sViewsWithIds.put(com.example.countdown.R.id.mToolbar, 9);
    sViewsWithIds.put(R.id.mNestedScrollView, 10);
    sViewsWithIds.put(com.example.countdown.R.id.rlt_type, 11);
    sViewsWithIds.put(com.example.countdown.R.id.img_type, 12);
    sViewsWithIds.put(R.id.tv_type, 13);
    sViewsWithIds.put(com.example.countdown.R.id.tv_type_description, 14);
    sViewsWithIds.put(com.example.countdown.R.id.rlt_date, 15);
    sViewsWithIds.put(com.example.countdown.R.id.mIconDate, 16);
    sViewsWithIds.put(com.example.countdown.R.id.mTvDateTime, 17);
    sViewsWithIds.put(com.example.countdown.R.id.mRippleImage, 18);
    sViewsWithIds.put(com.example.countdown.R.id.mIconImage, 19);
    sViewsWithIds.put(com.example.countdown.R.id.rlt_period, 20);
    sViewsWithIds.put(com.example.countdown.R.id.mIconPeriod, 21);
    sViewsWithIds.put(com.example.countdown.R.id.rlt_add_tag, 22);
    sViewsWithIds.put(com.example.countdown.R.id.icon_add_tag, 23);
    sViewsWithIds.put(com.example.countdown.R.id.tv_tags, 24);
    sViewsWithIds.put(com.example.countdown.R.id.rlt_auto_delete, 25);
    sViewsWithIds.put(R.id.img_auto_delete, 26);
  }

  /**
   * Slot 0, the root of the layout; the constructor clears its tag like those of the other tagged
   * views.
   */
  @NonNull
  private final CoordinatorLayout coordinatorRoot;
  /**
   * Writes the checkbox state back into the moment. While no moment is set, the change is dropped,
   * not stored.
   */
  private InverseBindingListener autoDeleteListener = new InverseBindingListener() {
    // Runs whenever the checked state changes, whether by the user or by a later setChecked from a
    // bind, and copies the box's state into the moment.
    @Override
    public void onChange() {
      // Inverse of viewModel.autoDelete
      boolean viewModelAutoDelete = checkBox.isChecked();
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.briverex.ticker.bean.Moment viewModel = moment;
      // True when a moment is set; the check and the write below both use the one moment read into
      // the local just above.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        // If the moment then notifies autoDelete, bit 0x20 leads to a setChecked with the same
        // value, and CompoundButton ignores that, so no loop forms.
        viewModel.setAutoDelete(((boolean) (viewModelAutoDelete)));
      }
    }
  };
  /**
   * Copies the name text into the moment on every text change. Nothing is kept while the moment is
   * null.
   */
  private InverseBindingListener nameListener = new InverseBindingListener() {
    // Runs from afterTextChanged of the watcher attached in executeBindings, so it fires once per
    // edit and also when a bind's setText changes the text.
    @Override
    public void onChange() {
      // Inverse of viewModel.name
      java.lang.String viewModelName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.briverex.ticker.bean.Moment viewModel = moment;
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        // Writing the same text back does not loop, because the next pass's setText leaves the
        // field alone when the text already matches.
        viewModel.setName(((java.lang.String) (viewModelName)));
      }
    }
  };
  /**
   * Works like nameListener, for the note field.
   */
  private InverseBindingListener noteListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.note
      java.lang.String viewModelNote = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteInput);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.briverex.ticker.bean.Moment viewModel = moment;
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        viewModel.setNote(((java.lang.String) (viewModelNote)));
      }
    }
  };
  /**
   * All bits start set, so a bind is reported as pending until the first executeBindings clears
   * them.
   */
  private  long mDirtyFlags = -1L;

  /**
   * mapBindings walks the view tree once and returns the views indexed by slot, found from their
   * tags and from sViewsWithIds.
   */
  public ActivityAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 must stay one more than the highest slot index used below, which is 26.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast must match the type of the view at that slot, or construction fails with a
   * ClassCastException.
   */
  private ActivityAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[26]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.LinearLayout) bindings[8]
      , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.ImageView) bindings[21]
      , (androidx.core.widget.NestedScrollView) bindings[10]
      , (android.widget.RelativeLayout) bindings[18]
      , (androidx.appcompat.widget.Toolbar) bindings[9]
      , (android.widget.TextView) bindings[17]
      , (android.widget.EditText) bindings[2]
      , (android.widget.EditText) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (com.google.android.material.appbar.AppBarLayout) bindings[6]
      , (android.widget.RelativeLayout) bindings[22]
      , (android.widget.RelativeLayout) bindings[25]
      , (android.widget.RelativeLayout) bindings[15]
      , (android.widget.RelativeLayout) bindings[20]
      , (android.widget.RelativeLayout) bindings[11]
      , (android.widget.TextView) bindings[24]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[14]
      );
    // Clears the tags that mapBindings used to find these views.
    this.checkBox.setTag(null);
    this.moreImage.setTag(null);
    this.nameInput.setTag(null);
    this.noteInput.setTag(null);
    this.tvName.setTag(null);
    this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    // Tags the root with this binding so the binding can later be found from the view.
    setRootTag(root);
    // Replaces the all-ones start value with the full-refresh bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is part of every read mask in executeBindings. This one bit refreshes every view,
        // the default color and the listeners.
        mDirtyFlags = 0x40L;
    }
    // Schedules executeBindings for a later frame rather than running it here, so several
    // invalidations before then share one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any single set bit is enough to report pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 14 is accepted. Any other id returns false so the caller knows nothing was
    // set.
    if (BR.moment == variableId) {
      setMoment((com.briverex.ticker.bean.Moment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoment(@Nullable com.briverex.ticker.bean.Moment Moment) {
    // Moves the property observer to the new moment in local slot 0, which is why onFieldChange
    // handles only slot 0.
    updateRegistration(0, Moment);
    this.moment = Moment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable accepts.
    notifyPropertyChanged(BR.moment);
    // Schedules a pass even when the same moment is set again, since bit 0x1 is set every time.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A true result makes the base class schedule a rebind; false leaves the views as they are.
    switch (localFieldId) {
      case 0 :
        return onMomentChanged((com.briverex.ticker.bean.Moment) object, fieldId);
    }
    return false;
  }
  // Marks the dirty flag that belongs to the changed property id
  private boolean onMomentChanged(com.briverex.ticker.bean.Moment Moment, int fieldId) {
    // Id 0 sets the same bit as setMoment, so every moment-driven view refreshes. The other ids
    // each mark one view: 2 image, 8 name, 1 note, 5 period type, 9 auto delete.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.image) {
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
    else if (fieldId == BR.note) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.periodType) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.autoDelete) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // Any other property id returns false and schedules no rebind.
    return false;
  }

  /**
   * Runs on the UI thread when the scheduled pass fires or executePendingBindings is called.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock. A change that lands during binding sets fresh bits and
      // gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These are the values used when a property is not reread or no moment is set.
    java.lang.String momentImage = null;
    java.lang.String momentName = null;
    int momentPeriodType = 0;
    int momentColor = 0;
    java.lang.String momentNote = null;
    boolean momentAutoDelete = false;
    // Reads the moment field once, so a setMoment during the pass cannot mix two moments in one
    // bind.
    com.briverex.ticker.bean.Moment moment = this.moment;

    // 0x7f covers all seven flags. Each mask below is a property bit plus 0x1 (moment replaced)
    // and 0x40 (full refresh); for name, 0x45 = 0x40 | 0x4 | 0x1.
    if ((dirtyFlags & 0x7fL) != 0) {


      // Example: toggling autoDelete sets 0x20. 0x20 & 0x61 is nonzero, so only this read and
      // setChecked run, while 0x20 & 0x45 is zero and the name is left alone.
      if ((dirtyFlags & 0x61L) != 0) {
        // With a null moment the defaults stay (false, 0 and null strings), and the views receive
        // those.
        if (moment != null) {
          // read moment.autoDelete
          momentAutoDelete = moment.isAutoDelete();
        }
      }
      // 0x51 = 0x40 | 0x10 | 0x1, so the period text follows only periodType changes, a new moment
      // or a full refresh.
      if ((dirtyFlags & 0x51L) != 0) {
        if (moment != null) {
          // read moment.periodType
          momentPeriodType = moment.getPeriodType();
        }
      }
      // 0x43 = 0x40 | 0x2 | 0x1, for the image.
      if ((dirtyFlags & 0x43L) != 0) {
        if (moment != null) {
          // read moment.image
          momentImage = moment.getImage();
        }
      }
      if ((dirtyFlags & 0x45L) != 0) {
        if (moment != null) {
          // read moment.name
          momentName = moment.getName();
        }
      }
      // 0x49 = 0x40 | 0x8 | 0x1, for the note.
      if ((dirtyFlags & 0x49L) != 0) {
        if (moment != null) {
          // read moment.note
          momentNote = moment.getNote();
        }
      }
    }
    // This sits outside the 0x7f block because it does not depend on the moment. Without 0x40,
    // momentColor stays 0, but the background is not touched either.
    if ((dirtyFlags & 0x40L) != 0) {

        // read AppConstants.DEFAULT_COLOR
        momentColor = com.briverex.ticker.service.core.constant.AppConstants.DEFAULT_COLOR;
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // Runs before the listeners are attached below, so on the first pass the initial state is
      // not echoed through autoDeleteListener.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, momentAutoDelete);
    }
    // Listeners and the default color background are set only on a full refresh, not on every
    // moment change.
    if ((dirtyFlags & 0x40L) != 0) {

      // Passing null as the plain listener leaves autoDeleteListener as the only callback on the
      // box.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, autoDeleteListener);
      // convertColorToDrawable wraps the color in a ColorDrawable for the background.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.moreImage, androidx.databinding.adapters.Converters.convertColorToDrawable(momentColor));
      // Only the after-change hook is given, so nameListener runs once per finished edit. The
      // adapter replaces the previous watcher rather than adding one on each full refresh.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteListener);
    }
    if ((dirtyFlags & 0x43L) != 0) {

      // Runs whenever the moment or its image changes, and passes null when no moment is set.
      com.briverex.ticker.activity.AddActivity.loadMomentImage(this.moreImage, momentImage);
    }
    if ((dirtyFlags & 0x45L) != 0) {

      // With no moment this empties the field, since momentName stays null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, momentName);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      // Same handling as the name, for the note field.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteInput, momentNote);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      // With no moment, period type 0 is passed.
      com.briverex.ticker.activity.AddActivity.bindMomentPeriodText(this.tvName, momentPeriodType);
    }
  }
  /* flag mapping
      flag 0 (0x1L): moment
      flag 1 (0x2L): moment.image
      flag 2 (0x4L): moment.name
      flag 3 (0x8L): moment.note
      flag 4 (0x10L): moment.periodType
      flag 5 (0x20L): moment.autoDelete
      flag 6 (0x40L): AppConstants.DEFAULT_COLOR
    flag mapping end*/
}
