/*
 * Holds references to the public-moment dialog's two buttons, card, countdown view, image and
 * title text, plus a bindable Moment that supplies their content. A concrete subclass passes the
 * views into the protected constructor and implements setMoment. getMoment simply returns the
 * protected field. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to deprecated overloads. Those give the dialog_public_moment layout to
 * ViewDataBinding, either inflating it, optionally attached to a parent, or binding a view already
 * inflated from it.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.CountdownView;

public abstract class DialogPublicMomentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setMoment has stored a value, so getMoment may return null.
   */
  @Bindable
  protected Moment moment;

  protected DialogPublicMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton leftButton, MaterialButton rightButton, CardView cardRoot,
      CountdownView countdownView, ImageView image, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.cardRoot = cardRoot;
    this.countdownView = countdownView;
    this.image = image;
    this.titleText = titleText;
  }

  /**
   * Implementations decide how the moment reaches the views. The base class only reads the field,
   * in getMoment.
   */
  public abstract void setMoment(@Nullable Moment moment);

  @Nullable
  public Moment getMoment() {
    return moment;
  }

  @NonNull
  public static DialogPublicMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPublicMomentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPublicMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_public_moment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPublicMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPublicMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached and has no parent layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_public_moment, null, false, component);
  }

  @Deprecated
  public static DialogPublicMomentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_public_moment layout for the cast to this
    // type to hold.
    return (DialogPublicMomentBinding)ViewDataBinding.bind(component, view, R.layout.dialog_public_moment);
  }
}
