/*
 * Exposes the three text views of the anniversary list item layout as final fields, and offers
 * static factories that either inflate that layout or wrap a view that is already inflated. The
 * short inflate and bind overloads fill in the default binding component and delegate to the
 * deprecated overloads that take an explicit component. Those hand the item_anniversary layout id
 * to ViewDataBinding, which builds the concrete binding. The view fields are fixed at
 * construction, so callers read them straight after inflate or bind returns.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public abstract class AnniversaryItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvAnniversary;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    /**
     * Subclasses pass in the views they located in the inflated hierarchy; the local field count
     * tells the base class how many observable objects it may track.
     */
    protected AnniversaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView tvAnniversary, TextView tvDate, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAnniversary = tvAnniversary;
        this.tvDate = tvDate;
        this.tvName = tvName;
    }

    @NonNull
    public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate overloads pass the same layout id and differ only in how the
        // parent and attach flag are handled.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_anniversary, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_anniversary, null, false, component);
    }

    /**
     * Wraps a view that is the root of the anniversary item layout, passing the default component
     * on.
     */
    public static AnniversaryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AnniversaryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AnniversaryItemBinding)ViewDataBinding.bind(component, view, R.layout.item_anniversary);
    }
}
