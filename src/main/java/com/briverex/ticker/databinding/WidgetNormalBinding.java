/*
 * Holds the widget_normal layout's icon and name views, plus the Widget bound to them. Each static
 * inflate or bind call funnels into an overload that takes a binding component, passing the
 * default one when none is given. The base class then creates the concrete subclass, which
 * implements setWidget and keeps mWidget current for getWidget.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Widget;

public abstract class WidgetNormalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected Widget mWidget;

  /**
   * Receives views already found in the inflated layout. The subclass passes in how many local
   * fields it observes.
   */
  protected WidgetNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameView = nameView;
  }

  public abstract void setWidget(@Nullable Widget widget);

  @Nullable
  public Widget getWidget() {
    return mWidget;
  }

  @NonNull
  public static WidgetNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. It supplies layout parameters and, when attachToRoot is true, becomes the
    // parent of the inflated view.
    return ViewDataBinding.<WidgetNormalBinding>inflateInternal(inflater, R.layout.widget_normal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WidgetNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetNormalBinding>inflateInternal(inflater, R.layout.widget_normal, null, false, component);
  }

  @Deprecated
  public static WidgetNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated widget_normal layout.
    return (WidgetNormalBinding)bind(component, view, R.layout.widget_normal);
  }
}
