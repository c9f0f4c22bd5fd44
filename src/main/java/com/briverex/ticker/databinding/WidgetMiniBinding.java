/*
 * Describes the mini widget layout: three background images, a root container and three text views
 * exposed as final fields, together with a bindable Widget. The static inflate and bind overloads
 * add the default binding component when it is missing. They forward to ViewDataBinding with the
 * widget_mini layout id to obtain the concrete binding. Data flows in through setWidget, which the
 * subclass implements by storing the widget, observing it and scheduling a rebind. getWidget
 * returns what was last stored.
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
import com.briverex.ticker.bean.Widget;

public abstract class WidgetMiniBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgTitleBg;

    @NonNull
    public final ImageView imgCenterBg;

    @NonNull
    public final ImageView imgBottomBg;

    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final TextView textBottomCorner;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textUser;

    /**
     * The subclass's setWidget keeps this field in step with the observer registration, and
     * executeBindings reads it back on each pass.
     */
    @Bindable
    protected Widget widget;

    /**
     * The local field count sets how many observables the base class may track; the mini
     * implementation passes 2, for the widget and its moment.
     */
    protected WidgetMiniBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView imgTitleBg, ImageView imgCenterBg, ImageView imgBottomBg,
                                RelativeLayout layoutRoot, TextView textBottomCorner, TextView textTitle,
                                TextView textUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgTitleBg = imgTitleBg;
        this.imgCenterBg = imgCenterBg;
        this.imgBottomBg = imgBottomBg;
        this.layoutRoot = layoutRoot;
        this.textBottomCorner = textBottomCorner;
        this.textTitle = textTitle;
        this.textUser = textUser;
    }

    @NonNull
    public static WidgetMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetMiniBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_mini, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static WidgetMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_mini, null, false, component);
    }

    /**
     * Wraps the root of a widget_mini hierarchy that is already inflated, using the default
     * component.
     */
    public static WidgetMiniBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetMiniBinding bind(@NonNull View view, @Nullable Object component) {
        return (WidgetMiniBinding)ViewDataBinding.bind(component, view, R.layout.widget_mini);
    }

    /**
     * Null until setWidget has been called.
     */
    @Nullable
    public Widget getWidget() {
        return widget;
    }

    /**
     * Implementations must register the widget for change callbacks and request a rebind, as well
     * as assigning the field.
     */
    public abstract void setWidget(@Nullable Widget widget);
}
