/*
 * Abstract data-binding class for the activity_add layout, exposing each inflated view as a final
 * field plus one bindable Moment property. Callers obtain an instance through the static inflate
 * or bind methods, which all pass R.layout.activity_add to ViewDataBinding so that the concrete
 * subclass built for that layout is returned. The subclass must implement setMoment to store the
 * moment and refresh the bound views; getMoment just returns what was stored.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;

public abstract class ActivityAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmImage;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RelativeLayout noteLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final RelativeLayout repeatLayout;

  @NonNull
  public final RelativeLayout periodLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView dateText;

  /**
   * Backing field for the moment property; it is protected so the concrete subclass can assign it
   * inside setMoment, and it stays null until then.
   */
  @Bindable
  protected Moment moment;

  /**
   * The parameter order here differs from the field declaration order above, so a subclass calling
   * this constructor must pass views in this exact sequence. For example, checkBox comes before
   * alarmImage here although alarmImage is declared first.
   */
  protected ActivityAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, ImageView checkImage, ImageView moreImage, ImageView deleteImage,
      ImageView alarmImage, LinearLayout actionsLayout, CollapsingToolbarLayout collapsingToolbar,
      ImageView coverImage, ImageView shareImage, ImageView extraImage,
      NestedScrollView scrollContainer, RelativeLayout headerLayout, Toolbar toolbar,
      TextView titleText, EditText nameInput, EditText noteInput, TextView tvName,
      AppBarLayout appBarLayout, RelativeLayout timeLayout, RelativeLayout dateLayout,
      RelativeLayout repeatLayout, RelativeLayout periodLayout, RelativeLayout noteLayout,
      TextView timeText, TextView periodText, TextView dateText) {
    // The root view and the count of observed local fields go to ViewDataBinding, which uses them
    // for change tracking; the remaining arguments are stored only as view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.checkImage = checkImage;
    this.moreImage = moreImage;
    this.deleteImage = deleteImage;
    this.alarmImage = alarmImage;
    this.actionsLayout = actionsLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.shareImage = shareImage;
    this.extraImage = extraImage;
    this.scrollContainer = scrollContainer;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.noteInput = noteInput;
    this.tvName = tvName;
    this.appBarLayout = appBarLayout;
    this.timeLayout = timeLayout;
    this.dateLayout = dateLayout;
    this.repeatLayout = repeatLayout;
    this.periodLayout = periodLayout;
    this.noteLayout = noteLayout;
    this.timeText = timeText;
    this.periodText = periodText;
    this.dateText = dateText;
  }

  @Nullable
  public Moment getMoment() {
    return moment;
  }

  /**
   * Implemented by the layout-specific subclass, which is expected to assign the moment field and
   * schedule a rebind; a null moment is allowed.
   */
  public abstract void setMoment(@Nullable Moment moment);

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so custom binding adapters registered there
    // take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the matching binding subclass; attachToRoot
    // decides whether the inflated view is added to root right away.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds binding.getRoot() to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add, null, false, component);
  }

  public static ActivityAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_add; a view from another
    // layout yields a different binding type.
    return (ActivityAddBinding)ViewDataBinding.bind(component, view, R.layout.activity_add);
  }
}
