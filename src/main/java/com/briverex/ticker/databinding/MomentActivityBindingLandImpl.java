/*
 * Binds one Moment onto views of the landscape moment screen: its name, pause state, shortcut and
 * notification flags, and whether a calendar event exists for its id. The constructors map the
 * layout's views into a slot array, pass most of them to the parent, and schedule a first full
 * pass with invalidateAll. setMoment and property changes from the registered moment only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and
 * writes only the views whose masks they hit. mDirtyFlags is shared by these callers, so every
 * access to it is guarded by synchronizing on the binding.
 */
package com.briverex.ticker.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.countdown.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prush.typedtextview.TypedTextView;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.BR;
import com.briverex.ticker.repository.CalendarEventRepository;
import com.briverex.ticker.ui.LabelImageView;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.ui.text.EvaporateTextView;

/**
 * Binds one Moment onto the landscape activity_moment layout, using the same parent view fields
 * as the default variant.
 */
public class MomentActivityBindingLandImpl extends MomentActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and mapBindings stores the view found
     * under that id at that slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id but no expression start at slot 6; slots 0 to 5 carry expressions or
        // the root.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_countdown, 7);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_moment, 8);
        sViewsWithIds.put(com.briverex.ticker.R.id.typedTextView, 9);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_moment_info, 10);
        sViewsWithIds.put(R.id.countdown_view, 11);
        sViewsWithIds.put(R.id.tv_date, 12);
        sViewsWithIds.put(R.id.linear_functions, 13);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_play_pause, 14);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_play_pause, 15);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_notification, 16);
        sViewsWithIds.put(R.id.mIconBell, 17);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_shortcut, 18);
        sViewsWithIds.put(R.id.img_icon_shortcut, 19);
        sViewsWithIds.put(R.id.img_share, 20);
        sViewsWithIds.put(com.briverex.ticker.R.id.tv_shortcut, 21);
        sViewsWithIds.put(R.id.linear_calendar, 22);
        sViewsWithIds.put(R.id.mIconCalendar, 23);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_calendar_premium, 24);
        sViewsWithIds.put(R.id.mSwitchNotification, 25);
    }
    // views
    @NonNull
    private final TextView countLabelView;
    // data tracking for auto-invalidation.
    private long mDirtyFlags = -1;

    /**
     * Builds the slot array from root with mapBindings, then hands it to the private constructor,
     * which casts each slot to its view type.
     */
    public MomentActivityBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count: the highest slot, 25, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot in the landscape layout, or a
     * ClassCastException is thrown while the binding is built.
     */
    private MomentActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means one watched local field, the moment at field 0. Slot 0, the layout root,
        // goes to the parent as a plain View.
        super(bindingComponent, root, 1
                , (CountdownView) bindings[11]
                , (View) bindings[0]
                , (ImageView) bindings[24]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[19]
                , (LabelImageView) bindings[8]
                , (ImageView) bindings[15]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[18]
                , (ImageView) bindings[17]
                , (ImageView) bindings[23]
                , (SwitchMaterial) bindings[25]
                , (Toolbar) bindings[6]
                , (EvaporateTextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[21]
                , (TypedTextView) bindings[9]
                );
        // Clears the markers mapBindings used to find these views.
        this.viewDivider.setTag(null);
        // Only the expression slots 0 to 5 had markers, so the id-only views in slots 6 to 25 keep
        // their tags.
        this.imgShare.setTag(null);
        this.imgEdit.setTag(null);
        this.imgDelete.setTag(null);
        // Slot 2 is held in this class's own field rather than passed to the parent. Only
        // executeBindings here writes to it, with the pause or count label.
        this.countLabelView = (TextView) bindings[2];
        this.countLabelView.setTag(null);
        this.tvStart.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Field initializers already set mDirtyFlags to -1. This call narrows it to 0x4, which
        // falls in both masks 0x5 and 0x7.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 means the moment was replaced or all its properties changed, 0x2 means
                // property 8 changed, and 0x4 means a full rebind.
                mDirtyFlags = 0x4L;
        }
        // Only schedules executeBindings, so the views change on that later pass, not within this
        // call.
        requestRebind();
    }

    /**
     * Stays true from invalidateAll or setMoment until executeBindings clears the flags, because
     * any set bit counts as pending.
     */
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
        // Any other id returns false.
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
        // Moves the listener at local field 0 onto the new moment, so the old one no longer
        // triggers rebinds here.
        updateRegistration(0, Moment);
        this.mMoment = Moment;
        synchronized(this) {
            // OR keeps bits that are already pending. For example, 0x4 from the constructor's
            // invalidateAll stays set, so a moment set before the first pass still gets the full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its moment variable changed, before the views
        // themselves are rebound.
        notifyPropertyChanged(BR.moment);
        super.requestRebind();
    }

    /**
     * Called for changes from observables registered with updateRegistration; slot 0, the moment,
     * is the only one.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMoment((Moment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMoment(Moment Moment, int fieldId) {
        // Id 0 counts like a new moment. Id 8 sets 0x2, which refreshes only tvStart. Other ids
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the change made the binding dirty, so a rebind is
            // scheduled for it.
            return true;
        }
        else if (fieldId == BR.name) {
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
            // Reads and clears the flags under the lock, so bits set during this pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mMoment is read once, outside the lock. A setMoment during this pass sets 0x1 again and
        // brings a further pass with the new moment.
        Moment moment = mMoment;
        int notificationVisibility;
        String countLabel;
        int shortcutVisibility;
        String momentName;
        int calendarVisibility;

        // Example: after only a name change, dirtyFlags is 0x2. 0x2 & 0x7 is nonzero but 0x2 & 0x5
        // is 0, so the placeholders below are used and only tvStart is written.
        if ((dirtyFlags & 0x7L) != 0) {
            // Only 0x1 or 0x4 recompute the visibilities, label and calendar lookup.
            if ((dirtyFlags & 0x5L) != 0) {
                org.joda.time.DateTime momentPauseAt;
                boolean momentIsShowShortcut;
                boolean momentIsShowNotification;
                Long momentId;
                if (moment != null) {
                    // read moment.pauseAt
                    momentPauseAt = moment.getPauseAt();
                    // read moment.isShowShortcut()
                    momentIsShowShortcut = moment.isShowShortcut();
                    // read moment.isShowNotification()
                    momentIsShowNotification = moment.isShowNotification();
                    // read moment.id
                    momentId = moment.getId();
                } else {
                    // A null moment binds as unpaused, with the shortcut and notification views
                    // hidden.
                    momentPauseAt = null;
                    momentIsShowShortcut = false;
                    momentIsShowNotification = false;
                    momentId = null;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= momentIsShowShortcut ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= momentIsShowNotification ? 0x400L : 0x200L;
                }
                // A moment counts as paused only when getPauseAt returns a non-null time.
                boolean notPaused = momentPauseAt == null;
                // 0 is View.VISIBLE and 8 is View.GONE.
                shortcutVisibility = momentIsShowShortcut ? 0 : 8;
                notificationVisibility = momentIsShowNotification ? 0 : 8;
                // A null id becomes 0 through safeUnbox before the calendar lookup.
                long momentIdValue = ViewDataBinding.safeUnbox(momentId);
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= notPaused ? 0x100L : 0x80L;
                }
                // a moment without pause time shows the pause label, a paused one the count label
                Resources resources;
                int labelRes;
                if (notPaused) {
                    // Both branches take countLabelView's resources, so the string follows that
                    // view's current configuration.
                    resources = countLabelView.getResources();
                    labelRes = com.briverex.ticker.R.string.pause;
                } else {
                    resources = countLabelView.getResources();
                    labelRes = com.briverex.ticker.R.string.count;
                }
                countLabel = resources.getString(labelRes);
                // Runs on every pass with 0x1 or 0x4 set. A calendar event added or removed
                // elsewhere therefore shows only after the moment is set again, a whole-object
                // change arrives, or invalidateAll is called. A null moment looks up id 0.
                boolean calendarEventExists = CalendarEventRepository.INSTANCE.exists(momentIdValue);
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= calendarEventExists ? 0x40L : 0x20L;
                }
                // Example: exists returning true gives 0, which shows imgShare; false gives 8,
                // which hides it.
                calendarVisibility = calendarEventExists ? 0 : 8;
            } else {
                // These are placeholders; they are applied only when 0x1 or 0x4 is set.
                countLabel = null;
                shortcutVisibility = 0;
                notificationVisibility = 0;
                calendarVisibility = 0;
            }

            // The name is read whenever any of the three bits is set, since tvStart depends on
            // 0x1, 0x2 and 0x4.
            if (moment != null) {
                // read moment.name
                momentName = moment.getName();
            } else {
                momentName = null;
            }
        } else {
            // Nothing is dirty, and both writes below are masked, so these defaults are never
            // applied to a view.
            calendarVisibility = 0;
            momentName = null;
            countLabel = null;
            shortcutVisibility = 0;
            notificationVisibility = 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // imgShare follows the calendar lookup, imgEdit the notification flag and imgDelete
            // the shortcut flag.
            this.imgShare.setVisibility(calendarVisibility);
            this.imgEdit.setVisibility(notificationVisibility);
            this.imgDelete.setVisibility(shortcutVisibility);
            // With a null moment the label is still set, and it is the pause string, because
            // notPaused is true.
            TextViewBindingAdapter.setText(this.countLabelView, countLabel);
        }
        // The name refreshes for any dirty bit, including a lone 0x2.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null moment writes a null name into tvStart.
            TextViewBindingAdapter.setText(this.tvStart, momentName);
        }
    }
}
