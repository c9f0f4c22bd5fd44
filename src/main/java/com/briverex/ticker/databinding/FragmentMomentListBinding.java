/*
 * Declares the view references for the moment list screen layout and the static entry points that
 * produce a binding for it. Callers either inflate the layout with inflate or attach to an already
 * inflated view with bind. The shorter forms pass the default binding component to the
 * component-taking forms, which hand the layout id to ViewDataBinding so it can create the
 * concrete subclass. The constructor receives every view already resolved, so the final fields are
 * set once and never reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;

public abstract class FragmentMomentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final CardView cardDelete;

  /**
   * Holds a binding for the included welcome card layout rather than a plain view. Its changes
   * reach this binding through the contained-binding link set up in the constructor.
   */
  @NonNull
  public final ItemWelcomeCardBinding welcomeCard;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTags;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rltHeader;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTags;

  protected FragmentMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSort, CardView cardDelete, ItemWelcomeCardBinding welcomeCard, ImageView ivAvatar,
      ImageView ivTags, LinearLayout llTags, RecyclerView recyclerView,
      ConstraintLayout rltHeader, TextView tvDate, TextView tvNick, TextView tvTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSort = btnSort;
    this.cardDelete = cardDelete;
    this.welcomeCard = welcomeCard;
    // Links the included binding to this one as its parent so the two are rebound together. It
    // reads the field, so it has to follow the assignment above.
    setContainedBinding(this.welcomeCard);
    this.ivAvatar = ivAvatar;
    this.ivTags = ivTags;
    this.llTags = llTags;
    this.recyclerView = recyclerView;
    this.rltHeader = rltHeader;
    this.tvDate = tvDate;
    this.tvNick = tvNick;
    this.tvTags = tvTags;
  }

  @NonNull
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMomentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build. With attachToRoot false,
    // root only supplies layout parameters and the caller adds the view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moment_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moment_list, null, false, component);
  }

  @Deprecated
  public static FragmentMomentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_moment_list, because
    // ViewDataBinding.bind chooses the class from that layout id.
    return (FragmentMomentListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_moment_list);
  }
}
