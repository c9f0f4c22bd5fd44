/*
 * Gives typed access to the overlap_window layout through Android data binding. It exposes ten
 * views: a card, a countdown view, an image, a title, a recycler list and five LinearLayout
 * containers, one of which is the root. The concrete subclass finds each view and passes it to the
 * protected constructor, which fixes the references for the binding's lifetime. The static inflate
 * and bind overloads fall back to DataBindingUtil's default component and delegate to
 * ViewDataBinding with the overlap_window layout id.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;
import com.briverex.ticker.ui.text.CountdownView;

public abstract class OverlapWindowBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout temporarilyClosedLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The concrete subclass passes the inflated root view as this field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The order of the arguments must match the casts in the subclass. Five parameters share the
   * LinearLayout type, so a swap between them would still compile but would attach the fields to
   * the wrong views.
   */
  protected OverlapWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CountdownView countdownView, ImageView eventImageView,
      LinearLayout closeLayout, LinearLayout containerLayout, LinearLayout temporarilyClosedLayout,
      LinearLayout listLayout, RecyclerView recyclerView, LinearLayout rootLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.countdownView = countdownView;
    this.eventImageView = eventImageView;
    this.closeLayout = closeLayout;
    this.containerLayout = containerLayout;
    this.temporarilyClosedLayout = temporarilyClosedLayout;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  @NonNull
  public static OverlapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the common entry point for inflating the layout, with or without a parent container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OverlapWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverlapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.overlap_window, root, attachToRoot, component);
  }

  @NonNull
  public static OverlapWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverlapWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root has no container layout parameters until a caller adds
    // it somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.overlap_window, null, false, component);
  }

  @Deprecated
  public static OverlapWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from overlap_window, because the layout id decides
    // which binding ViewDataBinding.bind creates.
    return (OverlapWindowBinding) ViewDataBinding.bind(component, view, R.layout.overlap_window);
  }
}
