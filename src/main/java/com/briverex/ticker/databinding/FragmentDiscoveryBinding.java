/*
 * Gives typed access to the fragment_discovery layout through Android data binding. The static
 * inflate and bind methods either build the view tree from the layout resource or attach to a tree
 * that already exists, and each returns a binding object that holds the layout's XRecyclerView.
 * The overloads without a component argument pass DataBindingUtil's default component on to the
 * overloads that take one. Those overloads then hand the work to ViewDataBinding.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.briverex.ticker.R;

public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerView;

  protected FragmentDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor casts this view out of the mapped bindings array and passes it in,
    // and it is then fixed for the binding's lifetime.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discovery, null, false, component);
  }

  @Deprecated
  public static FragmentDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast holds only when the view was inflated from fragment_discovery, because
    // ViewDataBinding.bind picks the binding class from that layout id.
    return (FragmentDiscoveryBinding) ViewDataBinding.bind(component, view, R.layout.fragment_discovery);
  }
}
