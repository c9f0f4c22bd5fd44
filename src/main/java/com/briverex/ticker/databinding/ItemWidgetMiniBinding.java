/*
 * Binds the item_widget_mini layout to one Widget object. It also exposes the root LinearLayout
 * and a nested WidgetMiniBinding for the layout included inside it. The concrete subclass supplies
 * both views and implements setWidget, and getWidget returns whatever that setter stored. The
 * static inflate and bind overloads without a component argument pass DataBindingUtil's default
 * component on, and the deprecated overloads delegate to ViewDataBinding with the item_widget_mini
 * layout id.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Widget;

public abstract class ItemWidgetMiniBinding extends ViewDataBinding {
  @NonNull
  public final WidgetMiniBinding miniWidget;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This value is read by executeBindings in the subclass and passed on to the included binding.
   * It is null until setWidget is called.
   */
  @Bindable
  protected Widget widget;

  protected ItemWidgetMiniBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, WidgetMiniBinding miniWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.miniWidget = miniWidget;
    // This registers the included binding as contained by this one, so the child's rebind requests
    // are scheduled through this binding rather than on their own.
    setContainedBinding(this.miniWidget);
  }

  /**
   * Implementations must store the value in the widget field, observe it for changes and request a
   * rebind.
   */
  public abstract void setWidget(@Nullable Widget widget);

  @Nullable
  public Widget getWidget() {
    return widget;
  }

  @NonNull
  public static ItemWidgetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWidgetMiniBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWidgetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_widget_mini, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWidgetMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWidgetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_widget_mini, null, false, component);
  }

  @Deprecated
  public static ItemWidgetMiniBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast is valid only when view came from item_widget_mini.
    return (ItemWidgetMiniBinding) ViewDataBinding.bind(component, view, R.layout.item_widget_mini);
  }
}
