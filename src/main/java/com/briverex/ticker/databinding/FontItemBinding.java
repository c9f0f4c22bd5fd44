/*
 * Wraps the font list item layout, exposing its RelativeLayout container and its label text view
 * as final fields. The static inflate and bind overloads supply the default binding component when
 * none is given. They delegate to the deprecated versions that take a component, which give
 * ViewDataBinding the item_font layout id so that it creates the matching concrete binding. Both
 * fields are assigned once in the constructor and cannot change afterwards.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lid.lib.LabelTextView;
import com.briverex.ticker.R;

public abstract class FontItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final LabelTextView labelText;

    /**
     * Only the two views are passed in; unlike the widget bindings, no bindable variable is
     * declared.
     */
    protected FontItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RelativeLayout layoutRoot, LabelTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.labelText = labelText;
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated overloads feed inflateInternal with the same layout id; only the parent
        // and attach handling differ.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_font, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_font, null, false, component);
    }

    /**
     * Wraps the root of a font item that is already inflated, using the default component.
     */
    public static FontItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FontItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (FontItemBinding)ViewDataBinding.bind(component, view, R.layout.item_font);
    }
}
