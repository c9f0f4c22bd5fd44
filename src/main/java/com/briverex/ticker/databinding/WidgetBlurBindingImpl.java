/*
 * Concrete blur widget binding that pushes a Widget and its moment into the title, name and note
 * text views and sets the text colour. setWidget, and change callbacks from the widget or its
 * moment, set bits in mDirtyFlags. executeBindings takes and clears those bits under a lock, then
 * recomputes and writes only the views whose bits are set. Bit 1 is the widget object, 2 its
 * realMoment, 4 the moment name, 8 the moment note, and 16 the full invalidation from
 * invalidateAll.
 */
package com.briverex.ticker.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.db.BR;
import com.briverex.ticker.util.TickerUtilsKt;

public class WidgetBlurBindingImpl extends WidgetBlurBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Only the image and the info container are found by id, in slots 5 and 6; the root and the
     * four text views take slots 0 to 4, and the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_moment, 5);
        sViewsWithIds.put(R.id.linear_info, 6);
    }

    /**
     * All bits are set so that the first executeBindings refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public WidgetBlurBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the four text views, the image and the info container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    private WidgetBlurBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not match parameter order: title is slot 3, date 1, name 2 and note 4,
        // so each cast must pair the right slot with the parent's parameter.
        super(bindingComponent, root, 2, (ImageView) bindings[5],
                (LinearLayout) bindings[6], (RelativeLayout) bindings[0], (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        // Clears the tags the mapping pass used on the bound views, before setRootTag stores this
        // binding on the root.
        this.layoutRoot.setTag(null);
        this.textTitle.setTag(null);
        this.textDate.setTag(null);
        this.textName.setTag(null);
        this.textNote.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setWidget(@Nullable Widget widget) {
        // Registers the widget as observed object 0, replacing any earlier one, so its property
        // changes reach onFieldChange; a null widget drops the registration.
        updateRegistration(0, widget);
        this.widget = widget;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 1;
        }
        // Notifies listeners of this binding about the widget property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.widget);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing else sets 16, and it lies in every mask that executeBindings tests (0x11,
            // 0x13, 0x17, 0x1b), so a full invalidation refreshes every bound view.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the widget variable is accepted; any other id returns false, so the caller knows
        // the variable was not set.
        if (BR.widget == variableId) {
            setWidget((Widget) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the widget registered in setWidget; slot 1 is the moment registered in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return updateWidgetFlag((Widget) object, fieldId);
            case 1:
                return updateMomentFlag((Moment) object, fieldId);
        }
        return false;
    }

    private boolean updateWidgetFlag(Widget widget, int fieldId) {
        // A general widget change sets bit 1, which every mask contains, so colour, title, name
        // and note are all refreshed; a realMoment change sets bit 2, which refreshes everything
        // except the colour.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1;
            }
            return true;
        } else if (fieldId == BR.realMoment) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean updateMomentFlag(Moment moment, int fieldId) {
        // Moment changes map onto narrower bits: name sets 4, which only the name mask 0x17
        // contains, and note sets 8, which only the note mask 0x1b contains; a general moment
        // change sets 2.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4;
            }
            return true;
        } else if (fieldId == BR.note){
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8;
            }
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a change that arrives during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int widgetTextColor = 0;
        String targetTimeText = null;
        Widget widget = this.widget;
        String momentNote = null;
        String momentName = null;
        int noteVisibility = 0;
        // Example: a note change alone gives dirtyFlags 8; 8 & 0x1f is nonzero, 8 & 0x11 and 8 &
        // 0x13 are 0, 8 & 0x17 is 0 and 8 & 0x1b is 8, so only the note text and its visibility
        // are rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x11L) != 0) {

                Integer textColor = null;
                if (widget != null) {
                    textColor = widget.getTextColor();
                }

                // safeUnbox turns a null colour, including the case of no widget, into 0, which as
                // an Android colour is fully transparent.
                widgetTextColor = ViewDataBinding.safeUnbox(textColor);
            }
            Moment moment = null;
            if (widget != null) {
                moment = widget.getRealMoment();
            }

            // Re-registered on every pass that has any bit set, so replacing the widget or its
            // moment moves observation to the new moment, and its name or note changes arrive as
            // field 1.
            updateRegistration(1, moment);

            if ((dirtyFlags & 0x13L) != 0) {

                // The title text comes from the moment through the ticker utility; it is
                // recomputed for bits 1, 2 or 16, but not for a name or note change on its own.
                targetTimeText = TickerUtilsKt.getTargetTimeString(moment,false, false, true);

            }
            if ((dirtyFlags & 0x1bL) != 0) {

                if (moment != null) {
                    momentNote = moment.getNote();
                }

                // An empty or null note, which includes the case of no moment, hides the note view
                // instead of showing a blank line.
                boolean empty = TextUtils.isEmpty(momentNote);

                if ((dirtyFlags & 0x1bL) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                noteVisibility = empty ? View.GONE : View.VISIBLE;
            }

            // The name is read for bits 1, 2, 4 or 16; with no moment it stays null and the name
            // view shows no text.
            if ((dirtyFlags & 0x17L) != 0) {
                if (moment != null) {
                    momentName = moment.getName();
                }

            }

        }

        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, targetTimeText);
        }
        // The colour goes to all four text views, date included, and only on a widget-level or
        // full refresh.
        if ((dirtyFlags & 0x11L) != 0) {
            this.textTitle.setTextColor(widgetTextColor);
            this.textDate.setTextColor(widgetTextColor);
            this.textName.setTextColor(widgetTextColor);
            this.textNote.setTextColor(widgetTextColor);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            TextViewBindingAdapter.setText(this.textName, momentName);
        }
        // Note text and visibility are written in the same step, so the visibility always matches
        // the text just set.
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.textNote, momentNote);
            this.textNote.setVisibility(noteVisibility);
        }
    }

}
