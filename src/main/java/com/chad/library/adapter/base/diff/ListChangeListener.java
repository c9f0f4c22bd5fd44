package com.chad.library.adapter.base.diff;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Listener for current list changes.
 *
 * @param <T> the type of object
 */
public interface ListChangeListener<T> {
  /**
   * Called on current list is changed.
   *
   * @param previousList previous list before changing
   * @param currentList  current list after changing
   */
  void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
}
