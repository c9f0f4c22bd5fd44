/*
 * Exposes the widget_mini_transparent layout's container and two text views as fields, and holds
 * the bound Widget. The static factories either inflate the layout or bind an existing view. Each
 * one passes through the overload that takes a binding component, using the default component when
 * none is given, and the base class then builds the concrete implementation. setWidget is
 * abstract, so the subclass stores the Widget and schedules the rebind, while getWidget only reads
 * it back.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Widget;

public abstract class WidgetMiniTransparentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView nameView;

  /**
   * This stays null until setWidget runs. Only the subclass writes it, and getWidget only reads
   * it.
   */
  @Bindable
  protected Widget mWidget;

  protected WidgetMiniTransparentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView titleView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.nameView = nameView;
  }

  public abstract void setWidget(@Nullable Widget widget);

  @Nullable
  public Widget getWidget() {
    return mWidget;
  }

  @NonNull
  public static WidgetMiniTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetMiniTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetMiniTransparentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMiniTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetMiniTransparentBinding>inflateInternal(inflater, R.layout.widget_mini_transparent, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WidgetMiniTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root gets no layout parameters from a container and is
    // not attached to anything.
    return ViewDataBinding.<WidgetMiniTransparentBinding>inflateInternal(inflater, R.layout.widget_mini_transparent, null, false, component);
  }

  @Deprecated
  public static WidgetMiniTransparentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated widget_mini_transparent layout for the cast to succeed.
    return (WidgetMiniTransparentBinding)bind(component, view, R.layout.widget_mini_transparent);
  }
}
