/*
 * Holds references to the welcome card's views: the card, a divider, an info row, and the title,
 * subtitle, detail and footer texts. A concrete subclass passes them into the protected
 * constructor, and the final fields never change after that. No bindable variable is declared. The
 * overloads without a component pass DataBindingUtil's default component to deprecated overloads,
 * which give the item_welcome_card layout to ViewDataBinding.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public abstract class ItemWelcomeCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRoot;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  protected ItemWelcomeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, View divider, LinearLayout infoLayout, TextView titleText,
      TextView subtitleText, TextView detailText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  /**
   * With attachToRoot true the card is added to root. When it is false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ItemWelcomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWelcomeCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWelcomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_welcome_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWelcomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWelcomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the card root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_welcome_card, null, false, component);
  }

  @Deprecated
  public static ItemWelcomeCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_welcome_card layout for the cast to this type
    // to hold.
    return (ItemWelcomeCardBinding)ViewDataBinding.bind(component, view, R.layout.item_welcome_card);
  }
}
