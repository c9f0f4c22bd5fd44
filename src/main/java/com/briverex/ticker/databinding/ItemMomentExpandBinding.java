/*
 * Gives typed access to the views of the item_moment_expand layout, including a CountdownView and
 * a KenBurnsView, and to the Moment they present. An instance comes from an inflate or bind
 * factory. The three-argument inflate, the one-argument inflate and the one-argument bind each
 * pass DataBindingUtil's default component to a deprecated overload, which calls ViewDataBinding
 * with R.layout.item_moment_expand. getMoment reads mMoment back, and setMoment is abstract and
 * left to a concrete subclass.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.CountdownView;

public abstract class ItemMomentExpandBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardMoment;
  @NonNull
  public final CountdownView countdownView;
  @NonNull
  public final ImageView imgCover;
  @NonNull
  public final KenBurnsView kenBurnsBackground;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final LinearLayout layoutInfo;
  @NonNull
  public final RelativeLayout rltRoot;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvNote;
  @NonNull
  public final TextView tvTime;
  @Bindable
  protected Moment mMoment;

  /**
   * Arguments bind by position. imgCover and imgPhoto share the ImageView type, and tvName, tvNote
   * and tvTime share TextView, so reordering any of them still compiles but wires the wrong view
   * to each field.
   */
  protected ItemMomentExpandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardMoment, CountdownView countdownView,
      ImageView imgCover, KenBurnsView kenBurnsBackground, ImageView imgPhoto,
      LinearLayout layoutInfo, RelativeLayout rltRoot, FrameLayout frameContainer, TextView tvName,
      TextView tvNote, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMoment = cardMoment;
    this.countdownView = countdownView;
    this.imgCover = imgCover;
    this.kenBurnsBackground = kenBurnsBackground;
    this.imgPhoto = imgPhoto;
    this.layoutInfo = layoutInfo;
    this.rltRoot = rltRoot;
    this.frameContainer = frameContainer;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvTime = tvTime;
  }

  public abstract void setMoment(@Nullable Moment Moment);

  @Nullable
  public Moment getMoment() {
    return mMoment;
  }

  @NonNull
  public static ItemMomentExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers cannot choose one. attachToRoot decides
    // whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMomentExpandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMomentExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_moment_expand through ViewDataBinding and returns the binding typed
    // as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_moment_expand, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMomentExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMomentExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is fixed to null and attachToRoot to false, so the view comes back without a parent and
    // without layout parameters from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_moment_expand, null, false, component);
  }

  @Deprecated
  public static ItemMomentExpandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_moment_expand. Binding a view from another
    // layout would not give this type.
    return (ItemMomentExpandBinding) ViewDataBinding.bind(component, view, R.layout.item_moment_expand);
  }
}
