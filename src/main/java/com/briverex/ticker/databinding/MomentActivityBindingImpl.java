/*
 * Fills the moment screen from a Moment held by the parent binding. setMoment registers the moment
 * at local field 0 and sets 0x1. onChangeMoment turns a whole-object notice into 0x1 and a name
 * notice into 0x2, and invalidateAll sets 0x4. executeBindings takes a snapshot of the flags. For
 * 0x1 or 0x4 it derives three visibilities from the moment's shortcut and notification flags and a
 * calendar repository lookup, and picks a label from the pause time; tvStart takes the name for
 * any bit. Flag access is locked, while view writes and the repository lookup run outside the
 * lock.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
 * Binds one Moment onto the default activity_moment layout. The parent holds the shared view
 * fields and mMoment.
 */
public class MomentActivityBindingImpl extends MomentActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views have an id but no bound expression. Each id maps to its slot in the bindings
        // array; slots 0 to 5 hold the views with expressions, so these start at 6.
        sViewsWithIds.put(R.id.fullscreen_content, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_countdown, 8);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_moment, 9);
        sViewsWithIds.put(com.briverex.ticker.R.id.typedTextView, 10);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_moment_info, 11);
        sViewsWithIds.put(R.id.countdown_view, 12);
        sViewsWithIds.put(R.id.tv_date, 13);
        sViewsWithIds.put(R.id.linear_functions, 14);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_play_pause, 15);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_play_pause, 16);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_notification, 17);
        sViewsWithIds.put(R.id.mIconBell, 18);
        sViewsWithIds.put(com.briverex.ticker.R.id.linear_shortcut, 19);
        sViewsWithIds.put(R.id.img_icon_shortcut, 20);
        sViewsWithIds.put(R.id.img_share, 21);
        sViewsWithIds.put(com.briverex.ticker.R.id.tv_shortcut, 22);
        sViewsWithIds.put(R.id.linear_calendar, 23);
        sViewsWithIds.put(R.id.mIconCalendar, 24);
        sViewsWithIds.put(com.briverex.ticker.R.id.img_calendar_premium, 25);
        sViewsWithIds.put(R.id.mSwitchNotification, 26);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * Holds slot 2, which receives the pause or count label. It is kept here because the base
     * constructor has no parameter for it.
     */
    @NonNull
    private final TextView countLabelView;
    // data tracking for auto-invalidation.
    private long mDirtyFlags = -1;

    public MomentActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count: the highest slot, 26, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private MomentActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields; only the moment at local field 0 is
        // observed. Arguments follow the parent constructor's order, not slot order.
        super(bindingComponent, root, 1
                , (CountdownView) bindings[12]
                , (View) bindings[6]
                , (ImageView) bindings[25]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[20]
                , (LabelImageView) bindings[9]
                , (ImageView) bindings[16]
                , (ImageView) bindings[21]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[19]
                , (ImageView) bindings[18]
                , (ImageView) bindings[24]
                , (SwitchMaterial) bindings[26]
                , (Toolbar) bindings[7]
                , (EvaporateTextView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[22]
                , (TypedTextView) bindings[10]
                );
        // Clears the markers mapBindings used to find these views, so their tags no longer point
        // at the layout.
        this.imgShare.setTag(null);
        this.imgEdit.setTag(null);
        this.imgDelete.setTag(null);
        // The root at slot 0 is kept in this class because the base constructor takes no argument
        // for it.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countLabelView = (TextView) bindings[2];
        this.countLabelView.setTag(null);
        this.tvStart.setTag(null);
        // Marks the root as belonging to this binding before the first rebind is scheduled.
        setRootTag(root);
        // mDirtyFlags starts at -1 (every bit) because field initializers run before this body.
        // invalidateAll then narrows it to the full-rebind bit 0x4.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means the moment was replaced or all its properties changed, 0x2 means
                // property 8 changed, and 0x4 means everything. 0x4 lies inside both masks 0x5 and
                // 0x7, so every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable is not part of this layout.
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
        // Moves the listener at local field 0 onto the new moment, so changes on a replaced moment
        // stop marking this binding dirty.
        updateRegistration(0, Moment);
        // Stored after the listener moves, so the next pass reads the moment whose changes are now
        // observed.
        this.mMoment = Moment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding learn of the new moment, and requestRebind then schedules the
        // pass that applies the 0x1 bit.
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
        // Field id 0 means any property may have changed, so it counts like a new moment. Id 8
        // sets only 0x2, which refreshes tvStart alone. Other ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class the binding is dirty, so it schedules a rebind.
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
        // Reads and clears the flags in one locked step. Changes arriving while views update set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every view in one pass is bound from the same moment even if setMoment
        // runs meanwhile.
        Moment moment = mMoment;
        // Each of these locals is assigned on every branch below, as Java's definite-assignment
        // rule requires before the writes at the end.
        int notificationVisibility;
        String countLabel;
        int shortcutVisibility;
        String momentName;
        int calendarVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            // Everything except the name depends only on 0x1 and 0x4, so a lone 0x2 skips the
            // calendar lookup and the resource read.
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
                // True only when pauseAt is null, so a null moment also counts as not paused.
                boolean notPaused = momentPauseAt == null;
                // 0 is View.VISIBLE and 8 is View.GONE.
                shortcutVisibility = momentIsShowShortcut ? 0 : 8;
                notificationVisibility = momentIsShowNotification ? 0 : 8;
                // safeUnbox turns a null id into 0, so a moment without an id is looked up as 0
                // instead of throwing.
                long momentIdValue = ViewDataBinding.safeUnbox(momentId);
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= notPaused ? 0x100L : 0x80L;
                }
                // a moment without pause time shows the pause label, a paused one the count label
                Resources resources;
                int labelRes;
                if (notPaused) {
                    // Both branches read resources from the same view; only the string resource
                    // differs. Example: pauseAt null gives notPaused true, so the label is
                    // R.string.pause.
                    resources = countLabelView.getResources();
                    labelRes = com.briverex.ticker.R.string.pause;
                } else {
                    resources = countLabelView.getResources();
                    labelRes = com.briverex.ticker.R.string.count;
                }
                countLabel = resources.getString(labelRes);
                // This repository call runs on every moment rebind, on the thread that executes
                // bindings.
                boolean calendarEventExists = CalendarEventRepository.INSTANCE.exists(momentIdValue);
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= calendarEventExists ? 0x40L : 0x20L;
                }
                // Example: a lookup that finds an event gives 0, so imgShare becomes visible, and
                // one that finds none gives 8, so it is hidden.
                calendarVisibility = calendarEventExists ? 0 : 8;
            } else {
                // These are placeholders; the block that applies them runs only when 0x1 or 0x4 is
                // set.
                countLabel = null;
                shortcutVisibility = 0;
                notificationVisibility = 0;
                calendarVisibility = 0;
            }

            // The name is read whenever the outer 0x7 block runs, so a lone 0x2 still reaches it.
            if (moment != null) {
                // read moment.name
                momentName = moment.getName();
            } else {
                momentName = null;
            }
        } else {
            // These placeholders are never written to views, because both applying blocks below
            // are also gated by masks within 0x7.
            calendarVisibility = 0;
            momentName = null;
            countLabel = null;
            shortcutVisibility = 0;
            notificationVisibility = 0;
        }

        // Example: setMoment with isShowShortcut true and isShowNotification false gives
        // dirtyFlags 0x1. Then 0x1 & 0x5 is nonzero, so imgDelete gets 0 and imgEdit gets 8, and
        // tvStart also updates because 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x5L) != 0) {
            // imgShare follows the calendar lookup, imgEdit the notification flag and imgDelete
            // the shortcut flag.
            this.imgShare.setVisibility(calendarVisibility);
            this.imgEdit.setVisibility(notificationVisibility);
            this.imgDelete.setVisibility(shortcutVisibility);
            // The label comes from the pause time: paused moments show the count string, others
            // the pause string.
            TextViewBindingAdapter.setText(this.countLabelView, countLabel);
        }
        // The name refreshes for any dirty bit, including a lone 0x2.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvStart, momentName);
        }
    }
}
