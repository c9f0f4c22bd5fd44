/*
 * Wraps the item_public_moment layout in a typed holder, exposing its card, icon, title, name,
 * time and date views along with a bindable Moment. Callers either inflate a fresh item or bind an
 * existing view, then hand over the moment through setMoment. getMoment returns the stored mMoment
 * field. As in the dialog holder, the inflate and bind overloads without a component fill in
 * DataBindingUtil's default one and defer to the deprecated variants, which reach inflateInternal
 * or ViewDataBinding.bind with the item_public_moment id.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.FontTextView;

public abstract class PublicMomentItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final TextView titleView;
    /**
     * The name view is the project's FontTextView rather than a plain TextView, so the matching
     * element in the layout must use that type.
     */
    @NonNull
    public final FontTextView nameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView dateView;
    @Bindable
    protected Moment mMoment;

    protected PublicMomentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, RelativeLayout cardLayout, TextView titleView, FontTextView nameView,
            TextView timeView, TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.cardLayout = cardLayout;
        this.titleView = titleView;
        this.nameView = nameView;
        this.timeView = timeView;
        this.dateView = dateView;
    }

    /**
     * The method is abstract here and accepts null. How the views react to the moment depends on
     * the implementing subclass.
     */
    public abstract void setMoment(@Nullable Moment Moment);

    @Nullable
    public Moment getMoment() {
        // May return null if no moment has been set yet.
        return mMoment;
    }

    @NonNull
    public static PublicMomentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublicMomentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, which suits list items whose container
        // attaches the view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PublicMomentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PublicMomentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Every inflate path ends here with the item_public_moment id, so the field set above must
        // match that layout's views.
        return inflateInternal(inflater, R.layout.item_public_moment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PublicMomentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_public_moment, null, false, bindingComponent);
    }

    @Deprecated
    public static PublicMomentItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from item_public_moment.
        return (PublicMomentItemBinding)bind(bindingComponent, view, R.layout.item_public_moment);
    }
}
