/*
 * Binds a Widget to the banner views. The widget's real moment supplies the time text, background
 * colour, name and note, and the note is hidden when empty. setWidget and the change callbacks
 * only set dirty bits and request a rebind. executeBindings then reads the bits once, recomputes
 * the values whose inputs changed, and writes only the views those values feed. Two objects are
 * observed: the widget as local field 0 and its current moment as local field 1, and the moment
 * registration is renewed on every pass so it follows whatever moment the widget returns.
 */
package com.briverex.ticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.db.BR;

public class WidgetBannerBindingImpl extends WidgetBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these two views are found by id. The other slots hold views whose tags are cleared
        // in the constructor.
        sViewsWithIds.put(R.id.img_moment, 5);
        sViewsWithIds.put(com.example.countdown.R.id.tv_days, 6);
    }

    public WidgetBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WidgetBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the Widget (local 0) and its real Moment (local 1). Slot 0, the
        // root, becomes contentLayout.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.contentLayout.setTag(null);
        this.tvTime.setTag(null);
        this.tvName.setTag(null);
        this.tvNote.setTag(null);
        this.layoutBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit meanings: 0x1 widget replaced or fully changed, 0x2 real moment changed, 0x4 moment
     * name, 0x8 moment note, and 0x10 full invalidation. 0x20 and 0x40 are set only in the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 is the 0x10 bit, which every mask in executeBindings includes, so a full
                // invalidation rewrites all bound views.
                mDirtyFlags = 16L;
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
            // Any other id is reported as not set.
            if (BR.widget == variableId) {
                // Only BR.widget is accepted. The value is cast to Widget, so a non-null object of
                // another type throws ClassCastException.
                setWidget((com.briverex.ticker.bean.Widget) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWidget(@Nullable com.briverex.ticker.bean.Widget Widget) {
        // Moves the observer from the previous widget to this one before storing it. After that,
        // changes to the old widget no longer mark this binding dirty.
        updateRegistration(0, Widget);
        this.mWidget = Widget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the widget property changed, then schedules the
        // rebind that reads the new widget.
        notifyPropertyChanged(BR.widget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWidget((com.briverex.ticker.bean.Widget) object, fieldId);
            case 1 :
                return onChangeMoment((com.briverex.ticker.bean.Moment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidget(com.briverex.ticker.bean.Widget Widget, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.realMoment) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMoment(com.briverex.ticker.bean.Moment Moment, int fieldId) {
        if (fieldId == BR._all) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock. Changes arriving during the pass then set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the widget or its moment is null.
        int imagePrimaryColor = 0;
        java.lang.String tvTimeAndroidStringTargetDateAndEventStartTimeFalseWidgetGetRealMomentNullAndroidStringEventStartWidgetGetRealMomentTooltips = null;
        java.lang.String widgetGetName = null;
        com.briverex.ticker.bean.Moment widgetGetRealMoment = null;
        java.lang.String widgetGetNote = null;
        com.briverex.ticker.bean.Widget widget = mWidget;
        int noteNoteEmptyVISIBLEGONE = 0;
        boolean noteIsEmpty = false;

        // 0x1f covers every change bit; with none set, nothing is read and no view is written.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (widget != null) {
                    // read widget.realMoment
                    widgetGetRealMoment = widget.getRealMoment();
                }
            // Re-registers on the moment just read. When the widget or moment is null, slot 1
            // observes nothing.
            updateRegistration(1, widgetGetRealMoment);

            // 0x13 means widget, moment or full invalidation. Time and colour depend on neither
            // name nor note, so edits to those skip this block. getTargetTimeString is called even
            // when the moment is null.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (widgetGetRealMoment != null) {
                        // read widget.realMoment.imagePrimaryColor
                        imagePrimaryColor = widgetGetRealMoment.getImagePrimaryColor();
                    }

                    // read TickerUtils.getTargetTimeString(widget.realMoment, false, false, true)
                    tvTimeAndroidStringTargetDateAndEventStartTimeFalseWidgetGetRealMomentNullAndroidStringEventStartWidgetGetRealMomentTooltips = com.briverex.ticker.util.TickerUtilsKt.getTargetTimeString(widgetGetRealMoment, false, false, true);
            }
            // 0x13 plus the note bit 0x8 gives 0x1b. Example: after a note edit dirtyFlags is 0x8,
            // so 0x1f and 0x1b match but 0x13 and 0x17 do not, and only tvNote is rewritten.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (widgetGetRealMoment != null) {
                        // read widget.realMoment.note
                        widgetGetNote = widgetGetRealMoment.getNote();
                    }

                    // read TextUtils.isEmpty(widget.realMoment.note)
                    noteIsEmpty = android.text.TextUtils.isEmpty(widgetGetNote);
                // Records which visibility branch was chosen, in the local copy of the bits only.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(noteIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read TextUtils.isEmpty(widget.realMoment.note) ? View.GONE : View.VISIBLE
                    noteNoteEmptyVISIBLEGONE = ((noteIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x17 adds the name bit. A null moment leaves widgetGetName null, which clears
            // tvName.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (widgetGetRealMoment != null) {
                        // read widget.realMoment.name
                        widgetGetName = widgetGetRealMoment.getName();
                    }
            }
        }
        // A null moment leaves imagePrimaryColor at 0, which converts to a fully transparent
        // ColorDrawable for the background.
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, tvTimeAndroidStringTargetDateAndEventStartTimeFalseWidgetGetRealMomentNullAndroidStringEventStartWidgetGetRealMomentTooltips);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutBackground, androidx.databinding.adapters.Converters.convertColorToDrawable(imagePrimaryColor));
        }
        if ((dirtyFlags & 0x17L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, widgetGetName);
        }
        // An empty or null note yields View.GONE, so the note view takes no space in the layout.
        if ((dirtyFlags & 0x1bL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, widgetGetNote);
            this.tvNote.setVisibility(noteNoteEmptyVISIBLEGONE);
        }
    }
}
