/*
 * Drives the expandable card from one Moment. setMoment registers the moment at local field 0 and
 * sets 0x1. onChangeMoment maps a whole-object notice to 0x1 and a note notice to 0x2, and
 * invalidateAll uses 0x4. executeBindings reads the note and its emptiness for any of these bits,
 * and builds the target time string only for 0x1 or 0x4. It then updates the countdown,
 * background, tvName and tvNote for 0x5, and writes the note into tvTime together with its
 * visibility for 0x7.
 */
package com.briverex.ticker.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.BR;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.util.TickerUtilsKt;
import com.briverex.ticker.util.binding.BindingAdaptersKt;

/**
 * Binds one Moment onto the expandable card layout. The parent holds the view fields and mMoment.
 */
public class ItemMomentExpandBindingImpl extends ItemMomentExpandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id but no expression use slots 6 to 10; slots 0 to 5 carry expressions.
        sViewsWithIds.put(R.id.card_moment, 6);
        sViewsWithIds.put(R.id.project_item_rlx, 7);
        sViewsWithIds.put(R.id.iv_share, 8);
        sViewsWithIds.put(R.id.iv_collapse, 9);
        sViewsWithIds.put(R.id.linear_info, 10);
    }

    public ItemMomentExpandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMomentExpandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields, and the moment is field 0. The arguments
        // follow the base constructor's order, not slot order.
        super(bindingComponent, root, 1
                , (CardView) bindings[6]
                , (CountdownView) bindings[5]
                , (ImageView) bindings[9]
                , (KenBurnsView) bindings[1]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[0]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                );
        // Tags used to find these six views during mapping are cleared so they no longer mark
        // binding targets.
        this.countdownView.setTag(null);
        this.kenBurnsBackground.setTag(null);
        this.rltRoot.setTag(null);
        this.tvName.setTag(null);
        this.tvNote.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer sets mDirtyFlags to all ones before the constructor body
                // runs. This call narrows it to 0x4, the bit covered by both 0x5 and 0x7.
                mDirtyFlags = 0x4L;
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
        if (BR.moment == variableId) {
            // A null passes the cast. A non-Moment object with this id throws ClassCastException.
            setMoment((Moment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoment(@Nullable Moment Moment) {
        // Moves the property listener from any previous moment to this one, so only the current
        // moment can mark the binding dirty.
        updateRegistration(0, Moment);
        this.mMoment = Moment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding learn of the new moment, and requestRebind then schedules the
        // pass.
        notifyPropertyChanged(BR.moment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMoment((Moment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMoment(Moment Moment, int fieldId) {
        // Field id 0 counts as a new moment. Id 1 sets 0x2, which refreshes only the note text and
        // its visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class to schedule a rebind for this change.
            return true;
        }
        else if (fieldId == BR.note) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // Read once, so the whole pass uses one moment.
        Moment moment = mMoment;
        String targetTimeText = null;
        String momentGetNote;
        // Both branches below assign this and momentGetNote, which Java's definite-assignment rule
        // requires before their use at the end.
        int tvTimeVisibility;

        // The note is read for any dirty bit, so a lone 0x2 still updates tvTime.
        if ((dirtyFlags & 0x7L) != 0) {
                if (moment != null) {
                    // read moment.note
                    momentGetNote = moment.getNote();
                } else {
                    momentGetNote = null;
                }

                // read TextUtils.isEmpty(moment.getNote())
                boolean noteEmpty = TextUtils.isEmpty(momentGetNote);
            if ((dirtyFlags & 0x7L) != 0) {
                if(noteEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // A null or empty note hides tvTime with GONE; any other text shows it.
                tvTimeVisibility = ((noteEmpty) ? (View.GONE) : (View.VISIBLE));
            // The target time string is built only for 0x1 or 0x4. Otherwise it stays null, and
            // the block that would apply it is skipped.
            if ((dirtyFlags & 0x5L) != 0) {
                targetTimeText = TickerUtilsKt.getTargetTimeString(moment, false, false, true);
            }
        } else {
            // These placeholders are never applied, because the block that writes tvTime uses the
            // same 0x7 mask that skipped this branch.
            momentGetNote = null;
            tvTimeVisibility = 0;
        }
        // Example: a note-only change gives dirtyFlags 0x2. Then 0x2 & 0x7 is nonzero, so the note
        // is read and tvTime updated, but 0x2 & 0x5 is zero, so the time string is not built and
        // this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // These adapters receive the moment even when it is null.
            BindingAdaptersKt.bindMomentCountdown(this.countdownView, moment);
            BindingAdaptersKt.loadMomentBackground(this.kenBurnsBackground, moment);
            // tvName receives the target time string, not the moment's name.
            TextViewBindingAdapter.setText(this.tvName, targetTimeText);
            BindingAdaptersKt.bindExpendedCardTitle(this.tvNote, moment);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and visibility come from the same note value. Example: an empty note leaves
            // tvTime empty and sets it to GONE.
            TextViewBindingAdapter.setText(this.tvTime, momentGetNote);
            this.tvTime.setVisibility(tvTimeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
