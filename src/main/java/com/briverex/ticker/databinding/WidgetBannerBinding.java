/*
 * Declares the banner widget layout's views and its one binding variable, a Widget, along with the
 * static ways to create the binding. inflate builds the layout, and bind wraps a view that is
 * already inflated. The short overloads pass the default component to the component forms, which
 * give the layout id to ViewDataBinding to create the concrete class. setWidget is abstract so the
 * subclass can store the value, register for its changes and schedule a rebind, while getWidget
 * only returns the stored field.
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

public abstract class WidgetBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMoment;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final RelativeLayout layoutBackground;

  /**
   * Holds the current variable, which in this code is written only by the subclass's setWidget; it
   * is null until a widget is set.
   */
  @Bindable
  protected Widget mWidget;

  protected WidgetBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMoment, RelativeLayout contentLayout, TextView tvTime, TextView tvDays,
      TextView tvName, TextView tvNote, RelativeLayout layoutBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMoment = imgMoment;
    this.contentLayout = contentLayout;
    this.tvTime = tvTime;
    this.tvDays = tvDays;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.layoutBackground = layoutBackground;
  }

  public abstract void setWidget(@Nullable Widget widget);

  @Nullable
  public Widget getWidget() {
    return mWidget;
  }

  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, and attachToRoot controls whether the result is
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.widget_banner, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.widget_banner, null, false, component);
  }

  @Deprecated
  public static WidgetBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view built from widget_banner.
    return (WidgetBannerBinding)ViewDataBinding.bind(component, view, R.layout.widget_banner);
  }
}
