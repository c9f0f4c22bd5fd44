/*
 * Answers every data-binding lookup with nothing: both getDataBinder overloads return null,
 * getLayoutId gives 0 and convertBrIdToString gives null.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data-binding mapper a data-binding build generates for the list adapter library: it has no
 * layouts of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, whether it is known or not.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
