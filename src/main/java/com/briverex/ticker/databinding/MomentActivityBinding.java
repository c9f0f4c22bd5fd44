/*
 * Gives typed access to the 25 views of the activity_moment layout and to the Moment the screen
 * shows. The views include a toolbar, a countdown, action icons, detail rows and an auto-delete
 * switch. An instance is made through inflate or bind. The three-argument inflate, the
 * one-argument inflate and the one-argument bind pass DataBindingUtil's default component to
 * deprecated overloads, and these call ViewDataBinding with R.layout.activity_moment. getMoment
 * returns mMoment, while setMoment is abstract and is implemented by a concrete subclass.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prush.typedtextview.TypedTextView;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.LabelImageView;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.ui.text.EvaporateTextView;

public abstract class MomentActivityBinding extends ViewDataBinding {
  @NonNull
  public final CountdownView countdownView;
  @NonNull
  public final View viewDivider;
  @NonNull
  public final ImageView imgBackground;
  @NonNull
  public final ImageView imgShare;
  @NonNull
  public final ImageView imgEdit;
  @NonNull
  public final ImageView imgDelete;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final LabelImageView imgLabel;
  @NonNull
  public final ImageView imgIcon;
  @NonNull
  public final ImageView imgAlarm;
  @NonNull
  public final LinearLayout layoutDate;
  @NonNull
  public final LinearLayout layoutTime;
  @NonNull
  public final LinearLayout layoutRepeat;
  @NonNull
  public final LinearLayout layoutTag;
  @NonNull
  public final LinearLayout layoutRemind;
  @NonNull
  public final LinearLayout layoutNote;
  @NonNull
  public final LinearLayout layoutPhoto;
  @NonNull
  public final ImageView imgPin;
  @NonNull
  public final ImageView imgStar;
  @NonNull
  public final SwitchMaterial switchAutoDelete;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final EvaporateTextView tvTitle;
  @NonNull
  public final TextView tvStart;
  @NonNull
  public final TextView tvSubtitle;
  @NonNull
  public final TypedTextView tvTyped;
  @Bindable
  protected Moment mMoment;

  /**
   * All 25 views are passed by position. Nine are plain ImageView and seven are LinearLayout, so
   * two arguments of the same type can be swapped without a compile error, leaving, for example,
   * imgEdit holding the delete icon. Keep the order in step with the field assignments below.
   */
  protected MomentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountdownView countdownView, View viewDivider, ImageView imgBackground,
      ImageView imgShare, ImageView imgEdit, ImageView imgDelete,
      ImageView imgPhoto, LabelImageView imgLabel, ImageView imgIcon,
      ImageView imgAlarm, LinearLayout layoutDate, LinearLayout layoutTime,
      LinearLayout layoutRepeat, LinearLayout layoutTag, LinearLayout layoutRemind,
      LinearLayout layoutNote, LinearLayout layoutPhoto, ImageView imgPin, ImageView imgStar,
      SwitchMaterial switchAutoDelete, Toolbar toolbar, EvaporateTextView tvTitle,
      TextView tvStart, TextView tvSubtitle, TypedTextView tvTyped) {
    // Java requires the super call first. ViewDataBinding receives the component, root view and
    // local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownView = countdownView;
    this.viewDivider = viewDivider;
    this.imgBackground = imgBackground;
    this.imgShare = imgShare;
    this.imgEdit = imgEdit;
    this.imgDelete = imgDelete;
    this.imgPhoto = imgPhoto;
    this.imgLabel = imgLabel;
    this.imgIcon = imgIcon;
    this.imgAlarm = imgAlarm;
    this.layoutDate = layoutDate;
    this.layoutTime = layoutTime;
    this.layoutRepeat = layoutRepeat;
    this.layoutTag = layoutTag;
    this.layoutRemind = layoutRemind;
    this.layoutNote = layoutNote;
    this.layoutPhoto = layoutPhoto;
    this.imgPin = imgPin;
    this.imgStar = imgStar;
    this.switchAutoDelete = switchAutoDelete;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvStart = tvStart;
    this.tvSubtitle = tvSubtitle;
    this.tvTyped = tvTyped;
  }

  public abstract void setMoment(@Nullable Moment Moment);

  @Nullable
  public Moment getMoment() {
    return mMoment;
  }

  @NonNull
  public static MomentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(). When attachToRoot is true the view is
    // added to root, and otherwise root only shapes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MomentActivityBinding bind(@NonNull View view) {
    // Delegates with the default component, so the result is the binding for view as a
    // MomentActivityBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MomentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // These deprecated overloads are the only places in this class that name
    // R.layout.activity_moment. A different layout would change the views the constructor
    // receives.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_moment, root, attachToRoot, component);
  }

  @NonNull
  public static MomentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MomentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. This suits an activity that passes the returned
    // root view to its content, since no container exists yet.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_moment, null, false, component);
  }

  @Deprecated
  public static MomentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of an activity_moment layout.
    // ViewDataBinding.bind looks the binding up by that layout id.
    return (MomentActivityBinding) ViewDataBinding.bind(component, view, R.layout.activity_moment);
  }
}
