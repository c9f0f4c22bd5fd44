/*
 * Resolves the moment list layout's views into the binding fields and keeps the included welcome
 * card binding in step with this one. The constructor maps the view tree into a twelve-slot array
 * and passes the slots to the parent in its argument order. It then marks everything dirty so the
 * first pass runs. The screen has no variables of its own, so a rebind only clears the dirty bits
 * and forwards execution to the welcome card. A change reported by that card sets a bit here,
 * which is how its pending work shows up in hasPendingBindings.
 */
package com.briverex.ticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

public class FragmentMomentListBindingImpl extends FragmentMomentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses twelve slots: index 0 is the root, index 1 is the included welcome card, and
        // indices 2 to 11 are the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 hosts one include, tagged item_welcome_card, and that include's
        // binding is placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"item_welcome_card"},
            new int[] {1},
            new int[] {R.layout.item_welcome_card});
        // Maps each view id to its slot in the bindings array. The private constructor reads the
        // fields from exactly these slots, so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlt_header, 2);
        sViewsWithIds.put(com.example.countdown.R.id.iv_avatar, 3);
        sViewsWithIds.put(com.example.countdown.R.id.tv_nick, 4);
        sViewsWithIds.put(com.example.countdown.R.id.tv_date, 5);
        sViewsWithIds.put(com.example.countdown.R.id.ll_tags, 6);
        sViewsWithIds.put(com.example.countdown.R.id.tv_tags, 7);
        sViewsWithIds.put(com.example.countdown.R.id.iv_tags, 8);
        sViewsWithIds.put(com.example.countdown.R.id.btn_sort, 9);
        sViewsWithIds.put(R.id.card_delete, 10);
        sViewsWithIds.put(com.example.countdown.R.id.recycler_view, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMomentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the array from sIncludes and
        // sViewsWithIds before the private constructor casts the slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMomentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the welcome card binding, watched as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.briverex.ticker.databinding.ItemWelcomeCardBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used while mapping, so the root view carries no leftover layout tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Dirty bits work as follows: 0x1 means the welcome card reported a change, and 0x2 means a
     * full invalidation. The initial -1 is replaced by invalidateAll at the end of construction.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, outside the lock, so a full rebind of this
        // screen also refreshes the card.
        welcomeCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the welcome card counts as pending here, even when this binding's own
        // bits are clear.
        if (welcomeCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included card observes lifecycle-aware data with the same
        // owner as this screen.
        welcomeCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the welcome card; no other local field is registered by this
                // class.
                return onChangeWelcomeCard((com.briverex.ticker.databinding.ItemWelcomeCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWelcomeCard(com.briverex.ticker.databinding.ItemWelcomeCardBinding WelcomeCard, int fieldId) {
        // Only a change of all the card's properties marks this binding dirty. A single-property
        // change is left for the card to handle itself.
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
        synchronized(this) {
            // With no expressions of its own, a pass only clears the bits before running the
            // card's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(welcomeCard);
    }
}
