/*
 * Binds the item_label layout's four image views and one text view to public fields, and holds a
 * nullable Boolean edit-mode flag. The static inflate and bind methods fill in the default binding
 * component and call the deprecated overloads. Those overloads hand R.layout.item_label to the
 * data binding base class, which creates the concrete subclass. That subclass implements
 * setIsEditMode and must keep mIsEditMode in step with it, so that getIsEditMode returns the value
 * last set.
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

public abstract class ItemLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView labelText;

  /**
   * This is boxed, so null is a possible value distinct from false, and readers of
   * getIsEditMode must handle it.
   */
  @Bindable
  protected Boolean mIsEditMode;

  /**
   * The views arrive already resolved from the inflated layout. The base constructor receives the
   * binding component, the root view and the count of observed local fields.
   */
  protected ItemLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.labelText = labelText;
  }

  /**
   * Left to a subclass, which must also store the value read by getIsEditMode.
   */
  public abstract void setIsEditMode(@Nullable Boolean isEditMode);

  @Nullable
  public Boolean getIsEditMode() {
    return mIsEditMode;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root (if given) only supplies layout parameters, and the
    // inflated view is not added to it.
    return ViewDataBinding.<ItemLabelBinding>inflateInternal(inflater, R.layout.item_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLabelBinding>inflateInternal(inflater, R.layout.item_label, null, false, component);
  }

  @Deprecated
  public static ItemLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for the item_label layout id, so view should
    // be the root of that layout for the cast to hold.
    return (ItemLabelBinding)bind(component, view, R.layout.item_label);
  }
}
