/*
 * Fills the public moment dialog from one Moment: the name, the note with its visibility, and a
 * formatted time text in titleText. setMoment observes the moment and marks bit 0x1,
 * onMomentChanged marks 0x2 or 0x4 for name and note notifications, and invalidateAll sets 0x8.
 * executeBindings takes the bits under the lock and updates only the views whose masks they hit.
 * The buttons, card, image and countdown view are handed to the base class, and nothing here binds
 * data to them.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.BR;
import com.briverex.ticker.ui.text.CountdownView;

/**
 * Binds a Moment to this layout. The name, the note, and the formatted text with note visibility
 * each refresh only when a dirty bit they depend on is set.
 */
public class DialogPublicMomentBindingImpl extends DialogPublicMomentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Slot 2; receives the moment's name.
     */
    @NonNull
    private final TextView mboundView2;

    /**
     * Slot 3; receives the note text and the note visibility.
     */
    @NonNull
    private final TextView mboundView3;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 4 to 8 are views found by id. Slots 0 to 3 are the root and the tag-bound views.
        // The size 9 given to mapBindings must cover the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView2, 4);
        sViewsWithIds.put(R.id.img_moment, 5);
        sViewsWithIds.put(com.example.countdown.R.id.countdown_view, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_copy, 8);
    }

    public DialogPublicMomentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every tagged or listed view in one walk of the tree and passes the array on.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogPublicMomentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the moment is the only observed object, registered as field 0 in
        // setMoment. Arguments follow the base constructor's order, not slot order.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[7]
                , (MaterialButton) bindings[8]
                , (CardView) bindings[4]
                , (CountdownView) bindings[6]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
        );
        // Slot 0 is the root; its tag and the tags of slots 1 to 3 are cleared once the views have
        // been found.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // titleText is slot 1, which the base class received as the last constructor argument.
        this.titleText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Replaces the initial all-ones flags with bit 0x8, which every mask in executeBindings
        // includes, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set, including the -1 start value.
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
                // This assigns rather than ORs, because 0x8 alone already selects every binding.
                mDirtyFlags = 0x8L;
        }
        // The pass runs on a later frame, so several changes before it share one bind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; a true result from onMomentChanged makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onMomentChanged((Moment) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 marks a change to the whole moment, 0x2 a change notified with field id 8, and 0x4
     * one with field id 1. Any other field id returns false and marks nothing.
     */
    private boolean onMomentChanged(Moment Moment, int fieldId) {
        // BR._all means the moment announced every property at once, so it takes the same bit as a
        // new moment, and every mask includes that bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is handled here. Any other id returns false, telling the caller it
        // was not set.
        if (BR.moment == variableId) {
            setMoment((Moment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoment(@Nullable Moment Moment) {
        // Moves the change listener from the previous moment to this one, so its later
        // notifications arrive as local field 0.
        updateRegistration(0, Moment);
        // Stored after re-registration and before the bit is set, so the pass that the bit
        // triggers reads this moment.
        this.moment = Moment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding that its moment variable changed.
        notifyPropertyChanged(BR.moment);
        // Requested even when the same moment is set again.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change arriving mid-pass then sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when a view's mask is not hit or no moment is set.
        java.lang.String momentName = null;
        java.lang.String momentNote = null;
        java.lang.String momentText = null;
        int noteViewVisibility = 0;
        // Read once, so the whole pass works from one moment.
        com.briverex.ticker.bean.Moment momentGet = moment;

        // 0xf covers all four bits; when none is set, every view is left untouched.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb = 0x1|0x2|0x8: the name is reread on a new moment, a field-8 change or a
                // full invalidate, but not on a field-1 change.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (momentGet != null) {
                                momentName = momentGet.getName();
                            }
                    }
                // 0x9 = 0x1|0x8: visibility and formatted text refresh only when the whole moment
                // changes. With no moment, visibility stays 0, which is View.VISIBLE.
                if ((dirtyFlags & 0x9L) != 0) {


                        if (momentGet != null) {
                                noteViewVisibility = momentGet.getNoteViewVisibility();
                            }
                        // getTargetTimeString is called even when no moment is set, so it receives
                        // null in that case.
                        momentText = com.briverex.ticker.util.TickerUtilsKt.getTargetTimeString(momentGet, false, false, true);
                    }
                // 0xd = 0x1|0x4|0x8: the note also follows field-1 changes.
                if ((dirtyFlags & 0xdL) != 0) {


                        if (momentGet != null) {
                                momentNote = momentGet.getNote();
                            }
                    }
            }
        // Example: a name notification sets 0x2. 0x2 & 0xb is nonzero, so the name view updates,
        // while 0x2 & 0x9 and 0x2 & 0xd are zero, so the note and title keep their text.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, momentName);
        }
        // The note text follows 0xd, so a note change updates it without touching the title or
        // visibility.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, momentNote);
        }
        // Visibility and title share one mask, so they always change together.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView3.setVisibility(noteViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, momentText);
        }
    }
}
