/*
 * Holds the view references for the time progress layout: four battery meters and four percentage
 * labels for today, week, month and year, inside a card that is the layout root. Callers obtain a
 * binding through inflate or bind. The short forms supply the default binding component, and the
 * component forms hand the layout id to ViewDataBinding, which creates the concrete subclass. No
 * binding variables are declared, so any change to these views is made through the fields
 * directly.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.ui.text.FontTextView;

import eo.view.batterymeter.BatteryMeterView;

public abstract class FragmentTimeProgressBinding extends ViewDataBinding {
  @NonNull
  public final BatteryMeterView batteryMonth;

  @NonNull
  public final BatteryMeterView batteryToday;

  @NonNull
  public final BatteryMeterView batteryWeek;

  @NonNull
  public final BatteryMeterView batteryYear;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final FontTextView percentMonth;

  @NonNull
  public final FontTextView percentToday;

  @NonNull
  public final FontTextView percentWeek;

  @NonNull
  public final FontTextView percentYear;

  /**
   * Receives every view already resolved from the inflated tree. The parameters are in
   * alphabetical field order, not layout order, and the subclass casts its slots to match that
   * order.
   */
  protected FragmentTimeProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryMeterView batteryMonth, BatteryMeterView batteryToday, BatteryMeterView batteryWeek,
      BatteryMeterView batteryYear, CardView cardRoot, FontTextView percentMonth,
      FontTextView percentToday, FontTextView percentWeek, FontTextView percentYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryMonth = batteryMonth;
    this.batteryToday = batteryToday;
    this.batteryWeek = batteryWeek;
    this.batteryYear = batteryYear;
    this.cardRoot = cardRoot;
    this.percentMonth = percentMonth;
    this.percentToday = percentToday;
    this.percentWeek = percentWeek;
    this.percentYear = percentYear;
  }

  @NonNull
  public static FragmentTimeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTimeProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated card is added to root, and the layout id selects
    // the binding class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is unattached and has no layout parameters
    // from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_progress, null, false, component);
  }

  @Deprecated
  public static FragmentTimeProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_time_progress.
    return (FragmentTimeProgressBinding)ViewDataBinding.bind(component, view, R.layout.fragment_time_progress);
  }
}
