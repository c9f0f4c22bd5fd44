package com.chad.library.adapter.base.diff;

import androidx.annotation.NonNull;

/**
 * A registry for notifying listeners of current list changed.
 *
 * @param <T> the type of object
 */
public interface DifferImp<T> {
  /**
   * Add a callback to be invoked when the current list is changed.
   *
   * @param listener Listener whose {@code onCurrentListChanged} method is
   *                 invoked when the current list is changed.
   */
  void addListListener(
          @NonNull ListChangeListener<T> listener);
}
