/*
 * Shows a Moment in a card item: the computed target time string in titleView, the name in
 * timeView and the note in dateView. The constructor maps the slots and calls invalidateAll.
 * setMoment, or a name, note or whole-object change on the registered moment, sets one of four
 * bits in mDirtyFlags and requests a rebind. executeBindings copies and clears those bits, then
 * reads and writes only the values whose masks they hit.
 */
package com.briverex.ticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

/**
 * Binds a Moment to the card's title, time and date texts. Each dirty bit decides which of the
 * three texts a rebind refreshes.
 */
public class PublicMomentItemBindingImpl extends PublicMomentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 6 are views found by id. Slots 1 to 3 are views tagged for expressions, and
        // slot 0 is the root card.
        sViewsWithIds.put(R.id.iv_moment, 4);
        sViewsWithIds.put(R.id.linear_info, 5);
        sViewsWithIds.put(com.example.countdown.R.id.tv_days, 6);
    }

    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;

    public PublicMomentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must cover the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PublicMomentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which setMoment registers the moment in.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (com.briverex.ticker.ui.text.FontTextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Slots 1 to 3 and the root card had binding markers, and these are cleared once the views
        // are mapped; the id-only slots 4 to 6 keep their tags.
        this.titleView.setTag(null);
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.timeView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the full-refresh bit. Every mask in executeBindings includes it, so all
            // three texts are rewritten.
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
        // Registering slot 0 routes this moment's property changes to onFieldChange, and replacing
        // the moment drops the old registration.
        updateRegistration(0, Moment);
        this.mMoment = Moment;
        synchronized (this) {
            // 0x1 falls in all three masks, 0x9, 0xb and 0xd, so a new moment refreshes all three
            // texts.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its moment variable changed, before the texts
        // are rebound.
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

    /**
     * Property 0 means the whole object changed and sets 0x1 like a new moment. Property 8 sets
     * 0x2, which only the name mask 0xb reads. Property 1 sets 0x4, which only the note mask 0xd
     * reads.
     */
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
        // Any other property id returns false, so it neither marks bits nor triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a change made during this pass set fresh bits
        // for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briverex.ticker.bean.Moment moment = this.mMoment;
        java.lang.String name = null;
        java.lang.String note = null;
        java.lang.String momentTargetTimeString = null;

        // Example: a note change alone gives 0x4. 0x4 & 0xd is nonzero, but 0x4 & 0xb and 0x4 &
        // 0x9 are 0, so only the note is read and only dateView is written.
        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {
                // With a null moment, name and note stay null and both texts are cleared.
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
            // Mask 0x9 is the moment bit plus full refresh, so the target time text is not
            // recomputed when only name or note changes.
            if (((dirtyFlags & 0x9L) != 0)) {
                // The moment is passed even when null, so how a null moment is shown is up to
                // getTargetTimeString.
                momentTargetTimeString = com.briverex.ticker.util.TickerUtilsKt.getTargetTimeString(moment, false, false, true);
            }
        }
        // The write masks repeat the read masks, so each text is written only on a pass that also
        // recomputed its value.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, momentTargetTimeString);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, name);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, note);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
