/*
 * Concrete mini widget binding that writes a Widget's font sizes and its moment's name into the
 * title and user text views. setWidget, and change callbacks from the widget or its moment, set
 * bits in mDirtyFlags. executeBindings swaps those bits out under a lock and refreshes only the
 * affected views. Bit 1 is the widget object, 2 its realMoment, 4 the moment name and 8 the full
 * invalidation; the current moment is registered as observed object 1 on each pass that has any
 * bit set.
 */
package com.briverex.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.briverex.ticker.util.ScreenUtils;

public class WidgetMiniBindingImpl extends WidgetMiniBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    /**
     * The background images and the corner text are found by id in slots 3 to 6; the root, user
     * and title views take slots 0 to 2, and the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgTitleBg, 3);
        sViewsWithIds.put(R.id.imgCenterBg, 4);
        sViewsWithIds.put(R.id.imgBottomBg, 5);
        sViewsWithIds.put(R.id.tvBottomCorner, 6);
    }

    /**
     * All bits are set so that the first pass refreshes everything.
     */
    private long mDirtyFlags = -1L;

    public WidgetMiniBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    private WidgetMiniBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the user view and slot 2 the title, so the casts cross over to match the
        // parent's parameter order.
        super(bindingComponent, root, 2, (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (RelativeLayout) bindings[0],
                (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);
        this.layoutRoot.setTag(null);
        this.textTitle.setTag(null);
        this.textUser.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setWidget(@Nullable Widget widget) {
        // Observes the new widget as object 0 so that its property changes reach onFieldChange.
        updateRegistration(0, widget);
        this.widget = widget;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 1;
        }
        notifyPropertyChanged(BR.widget);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing else sets 8, and it lies in both masks used by executeBindings (0x9 and
            // 0xf), so sizes and name are all refreshed.
            this.mDirtyFlags = 8;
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
        // Any id other than the widget's returns false.
        if (BR.widget == variableId) {
            setWidget((Widget) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the widget from setWidget, and 1 is the moment from executeBindings.
        switch (localFieldId) {
            case 0:
                return updateWidgetFlag((Widget) object, fieldId);
            case 1:
                return updateMomentFlag((Moment) object, fieldId);
        }
        return false;
    }

    private boolean updateWidgetFlag(Widget widget, int fieldId) {
        // A general widget change sets bit 1, which is in both masks, so sizes and name are
        // refreshed; a realMoment change sets bit 2, which only the name mask 0xf contains.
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
        // General moment changes set bit 2 and name changes set bit 4; both are handled only by
        // the 0xf name refresh, and any other moment property is ignored.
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
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change during this pass triggers
            // a fresh pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String momentName = null;
        Widget widget = this.widget;
        int titleSize = 0;
        int descriptionSize = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            // Sizes are recomputed only for bits 1 or 8, never for moment-level changes; for
            // example, a name change gives 4 & 0x9 = 0, so the sizes are left alone.
            if ((dirtyFlags & 0x9L) != 0) {
                Integer titleFontsize = null;
                Integer descriptionFontsize = null;
                if (widget != null) {
                    titleFontsize = widget.getTitleSize();
                    descriptionFontsize = widget.getDescriptionSize();
                }

                // A missing widget or a null size unboxes to 0 before the conversion.
                titleSize = ViewDataBinding.safeUnbox(titleFontsize);
                descriptionSize = ViewDataBinding.safeUnbox(descriptionFontsize);


                // Both sizes pass through the ScreenUtils pixel-to-sp conversion before they are
                // applied.
                titleSize = ScreenUtils.INSTANCE.pxToSp(titleSize);
                descriptionSize = ScreenUtils.INSTANCE.pxToSp(descriptionSize);
            }

            Moment moment = null;
            if (widget != null) {
                moment = widget.getRealMoment();
            }

            // Re-registered on each pass that has any bit set, so a replaced moment is observed
            // and its name changes arrive here.
            updateRegistration(1, moment);

            if (moment != null) {
                momentName = moment.getName();
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setTextSize(this.textTitle, descriptionSize);
            TextViewBindingAdapter.setTextSize(this.textUser, titleSize);
        }
        // The name uses the widest mask, so any bit, including a name change on its own, rewrites
        // it; with no moment the user view shows no text.
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.textUser, momentName);
        }
    }

}
