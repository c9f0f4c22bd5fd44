/*
 * Gives typed access to the views of the item_moment layout and to the Moment shown in them.
 * Callers get an instance from an inflate or bind factory. The three-argument inflate, the
 * one-argument inflate and the one-argument bind each pass DataBindingUtil's default component to
 * a deprecated overload, and that overload hands R.layout.item_moment to ViewDataBinding.
 * getMoment returns mMoment, while setMoment is abstract and must be supplied by a concrete
 * subclass.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.FontTextView;

public abstract class ItemMomentBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;
  @NonNull
  public final androidx.cardview.widget.CardView cardMoment;
  @NonNull
  public final ImageView imgCover;
  @NonNull
  public final ConstraintLayout linearInfo;
  @NonNull
  public final RelativeLayout rltRoot;
  @NonNull
  public final RelativeLayout rltProjectItem;
  @NonNull
  public final TextView tvDateInfo;
  @NonNull
  public final FontTextView tvTitle;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvNote;
  @Bindable
  protected Moment mMoment;

  /**
   * The view arguments are matched by position alone, so swapping rltRoot and rltProjectItem, or
   * tvDateInfo, tvName and tvNote, would still compile but bind the wrong views. Java requires the
   * super call to come first.
   */
  protected ItemMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, androidx.cardview.widget.CardView cardMoment, ImageView imgCover,
      ConstraintLayout linearInfo, RelativeLayout rltRoot, RelativeLayout rltProjectItem,
      TextView tvDateInfo, FontTextView tvTitle, TextView tvName, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cardMoment = cardMoment;
    this.imgCover = imgCover;
    this.linearInfo = linearInfo;
    this.rltRoot = rltRoot;
    this.rltProjectItem = rltProjectItem;
    this.tvDateInfo = tvDateInfo;
    this.tvTitle = tvTitle;
    this.tvName = tvName;
    this.tvNote = tvNote;
  }

  public abstract void setMoment(@Nullable Moment Moment);

  @Nullable
  public Moment getMoment() {
    return mMoment;
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMomentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads are the only ones here that name the layout id, so a change of
    // layout belongs in them.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_moment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attachToRoot leave the view with no parent, so the caller must add
    // it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_moment, null, false, component);
  }

  @Deprecated
  public static ItemMomentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of an item_moment layout. ViewDataBinding.bind
    // resolves the binding from that layout id.
    return (ItemMomentBinding) ViewDataBinding.bind(component, view, R.layout.item_moment);
  }
}
