/*
 * Holds references to a public-moment list item's avatar image, info row, project frame, and its
 * time, days, name and note texts, together with the bindable Moment whose values fill them. The
 * views arrive through the protected constructor from a concrete subclass, which also implements
 * setMoment. getMoment returns whatever the protected field holds, which is null before any set.
 * The inflate and bind overloads without a component pass DataBindingUtil's default component to
 * deprecated overloads. Those hand the item_public_moment_common layout to ViewDataBinding.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.FontTextView;

public abstract class ItemPublicMomentCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout projectFrame;

  @NonNull
  public final TextView timeText;

  /**
   * A FontTextView from the app's own text package rather than a plain TextView.
   */
  @NonNull
  public final FontTextView daysText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @Bindable
  protected Moment moment;

  /**
   * _localFieldCount is the number of observed objects the subclass tracks. The subclass in
   * ItemPublicMomentCommonBindingImpl passes 1, for the moment.
   */
  protected ItemPublicMomentCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage, LinearLayout infoLayout,
      FrameLayout projectFrame, TextView timeText, FontTextView daysText, TextView nameText,
      TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.infoLayout = infoLayout;
    this.projectFrame = projectFrame;
    this.timeText = timeText;
    this.daysText = daysText;
    this.nameText = nameText;
    this.noteText = noteText;
  }

  public abstract void setMoment(@Nullable Moment moment);

  @Nullable
  public Moment getMoment() {
    return moment;
  }

  /**
   * When attachToRoot is false the item is not added to root, but root still supplies its layout
   * parameters.
   */
  @NonNull
  public static ItemPublicMomentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPublicMomentCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublicMomentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_public_moment_common, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPublicMomentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublicMomentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the item root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_public_moment_common, null, false, component);
  }

  @Deprecated
  public static ItemPublicMomentCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPublicMomentCommonBinding)ViewDataBinding.bind(component, view, R.layout.item_public_moment_common);
  }
}
