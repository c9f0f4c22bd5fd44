/*
 * Binds a public-moment list item, showing a Moment's target time, name and note in three text
 * views. setMoment registers the moment as observed object 0 and marks bit 0x1. Later changes on
 * that object reach onFieldChange, where handleMomentFlags turns the property id into bit 0x1, 0x2
 * or 0x4, while invalidateAll sets 0x8. executeBindings takes the bits and clears them under the
 * lock, then refreshes only the texts whose masks overlap them. Every read or write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.briverex.ticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

public class ItemPublicMomentCommonBindingImpl extends ItemPublicMomentCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only views without expressions are listed here, in slots 4 to 7. Slots 1 to 3 hold the
        // three text views that executeBindings fills, and the array size of 8 covers slots 0 to
        // 7.
        sViewsWithIds.put(R.id.project_item_rlx, 4);
        sViewsWithIds.put(R.id.iv_moment, 5);
        sViewsWithIds.put(R.id.linear_info, 6);
        sViewsWithIds.put(com.example.countdown.R.id.tv_days, 7);
    }

    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;

    public ItemPublicMomentCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemPublicMomentCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (com.briverex.ticker.ui.text.FontTextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask used in executeBindings (0x9, 0xb and 0xd), so all three
            // texts refresh.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.moment == variableId) {
            setMoment((com.briverex.ticker.bean.Moment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMoment(@Nullable com.briverex.ticker.bean.Moment Moment) {
        // Observes the new moment in slot 0 in place of any previous one, so only its property
        // changes reach onFieldChange.
        updateRegistration(0, Moment);
        this.moment = Moment;
        synchronized (this) {
            // 0x1 is also part of every mask, so a new moment refreshes the time, name and note
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.moment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return handleMomentFlags((com.briverex.ticker.bean.Moment) object, fieldId);
        }
        return false;
    }

    private boolean handleMomentFlags(com.briverex.ticker.bean.Moment object, int fieldId) {
        // field ids are the generated binding property ids
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.note) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then clearing under the lock means that changes arriving during this
            // pass set fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briverex.ticker.bean.Moment moment = this.moment;
        java.lang.String name = null;
        java.lang.String note = null;
        java.lang.String momentTargetTimeString = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {
                // A null moment leaves name null, and that null is still set on nameText.
                if (moment != null) {
                    // read moment.name
                    name = moment.getName();
                }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                if (moment != null) {
                    // read moment.note
                    note = moment.getNote();
                }
            }
            if (((dirtyFlags & 0x9L) != 0)) {
                // Recomputed only for bits 0x1 or 0x8, never for a name or note change alone, and
                // called even when moment is null.
                momentTargetTimeString = com.briverex.ticker.util.TickerUtilsKt.getTargetTimeString(moment, false, false, true);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, momentTargetTimeString);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, note);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
