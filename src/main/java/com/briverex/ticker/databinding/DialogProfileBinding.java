/*
 * Holds direct references to the profile dialog's views: the avatar, close, recycle-bin and sync
 * icons, the recycle-bin, sign-out and sync rows, and the last-sync and nickname texts. A concrete
 * subclass finds the views and passes them in through the protected constructor, and the final
 * fields never change after that. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads hand the
 * dialog_profile layout to ViewDataBinding. No bindable variable is declared.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public abstract class DialogProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView recycleBinImage;

  @NonNull
  public final ImageView syncImage;

  @NonNull
  public final LinearLayout recycleBinLayout;

  @NonNull
  public final LinearLayout signOutLayout;

  @NonNull
  public final LinearLayout syncLayout;

  @NonNull
  public final TextView lastSyncText;

  @NonNull
  public final TextView nickText;

  /**
   * The caller supplies views already found in the inflated tree. _localFieldCount tells
   * ViewDataBinding how many observed objects the subclass tracks.
   */
  protected DialogProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView closeImage, ImageView recycleBinImage, ImageView syncImage,
      LinearLayout recycleBinLayout, LinearLayout signOutLayout, LinearLayout syncLayout,
      TextView lastSyncText, TextView nickText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
    this.recycleBinImage = recycleBinImage;
    this.syncImage = syncImage;
    this.recycleBinLayout = recycleBinLayout;
    this.signOutLayout = signOutLayout;
    this.syncLayout = syncLayout;
    this.lastSyncText = lastSyncText;
    this.nickText = nickText;
  }

  /**
   * With attachToRoot true the inflated view is added to root. When it is false, root only
   * supplies layout parameters, and it may be null.
   */
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_profile, null, false, component);
  }

  @Deprecated
  public static DialogProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_profile layout, because the result is cast
    // to this type.
    return (DialogProfileBinding)ViewDataBinding.bind(component, view, R.layout.dialog_profile);
  }
}
