/*
 * Exposes a recycler view and two text views from the discovery header layout as final fields,
 * plus static factories that inflate that layout or wrap a view that is already inflated. The
 * short overloads look up the default binding component and forward to the deprecated overloads
 * that take a component. Those pass the item_discovery_header layout id to ViewDataBinding to
 * produce the concrete binding. Callers reach the list and the labels through the fields once
 * inflate or bind has returned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;

public abstract class DiscoveryHeaderBinding extends ViewDataBinding {

    /**
     * The list nested in the header; its adapter and layout manager are left for the caller to
     * set.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUser;

    /**
     * The subclass supplies views it has already found, in the order list, title, user; this
     * differs from the order of their id slots, so each argument must be matched by slot.
     */
    protected DiscoveryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RecyclerView rvList, TextView tvTitle, TextView tvUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
        this.tvTitle = tvTitle;
        this.tvUser = tvUser;
    }

    @NonNull
    public static DiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_discovery_header, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_discovery_header, null, false, component);
    }

    /**
     * Wraps the root view of a discovery header that is already inflated, using the default
     * component.
     */
    public static DiscoveryHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (DiscoveryHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_discovery_header);
    }
}
