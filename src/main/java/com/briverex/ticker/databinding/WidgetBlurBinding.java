/*
 * Describes the blur widget layout: seven views exposed as final fields, and a bindable Widget
 * that drives their content. Static inflate and bind overloads fill in the default binding
 * component and forward to ViewDataBinding with the widget_blur layout id, which creates the
 * concrete binding. Callers supply data through setWidget. The concrete subclass implements it by
 * storing the value, registering for its changes and requesting a rebind. getWidget just returns
 * whatever was last stored.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Widget;

public abstract class WidgetBlurBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgMoment;

    @NonNull
    public final LinearLayout linearInfo;

    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textNote;

    /**
     * Holds the current widget. In this code only the subclass's setWidget writes it, which keeps
     * the observer registration and the dirty flags in step with the stored value.
     */
    @Bindable
    protected Widget widget;

    /**
     * The local field count sets how many observed objects the base class can track; the blur
     * implementation passes 2, one for the widget and one for its moment.
     */
    protected WidgetBlurBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView imgMoment, LinearLayout linearInfo, RelativeLayout layoutRoot, TextView textTitle,
                                TextView textDate, TextView textName, TextView textNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMoment = imgMoment;
        this.linearInfo = linearInfo;
        this.layoutRoot = layoutRoot;
        this.textTitle = textTitle;
        this.textDate = textDate;
        this.textName = textName;
        this.textNote = textNote;
    }

    @NonNull
    public static WidgetBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetBlurBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_blur, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static WidgetBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.widget_blur, null, false, component);
    }

    /**
     * Wraps the root view of a widget_blur hierarchy that is already inflated, using the default
     * component.
     */
    public static WidgetBlurBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetBlurBinding bind(@NonNull View view, @Nullable Object component) {
        return (WidgetBlurBinding)ViewDataBinding.bind(component, view, R.layout.widget_blur);
    }

    /**
     * Returns the stored widget, which is null until setWidget has run.
     */
    @Nullable
    public Widget getWidget() {
        return widget;
    }

    /**
     * Implementations must register the widget for change callbacks and schedule a rebind, not
     * just assign the field.
     */
    public abstract void setWidget(@Nullable Widget widget);
}
