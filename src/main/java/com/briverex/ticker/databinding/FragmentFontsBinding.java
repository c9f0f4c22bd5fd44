/*
 * Gives typed access to the fragment_fonts layout and its RecyclerView through Android data
 * binding. Callers either inflate the layout resource or bind to an existing view, and get back a
 * binding whose recyclerView field points at the list. Overloads without a component argument pass
 * DataBindingUtil's default component on to the overloads that take one, which delegate to
 * ViewDataBinding.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;

public abstract class FragmentFontsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentFontsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The concrete subclass supplies this view after looking it up by id during mapping.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFontsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated tree to root. Passing false uses root only
    // for layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fonts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container until a caller
    // adds it to one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fonts, null, false, component);
  }

  @Deprecated
  public static FragmentFontsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from fragment_fonts, because the layout id decides
    // which binding class ViewDataBinding.bind creates.
    return (FragmentFontsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_fonts);
  }
}
