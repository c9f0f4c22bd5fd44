package com.chad.library.d.a.x;

import androidx.annotation.NonNull;

/**
 * A registry for notifying listeners of current list changed.
 *
 * @param <T> the type of object
 */
public interface d_2<T> {
  /**
   * Add a callback to be invoked when the current list is changed.
   *
   * @param listener Listener whose {@code onCurrentListChanged} method is
   *                 invoked when the current list is changed.
   */
  void a(
          @NonNull e_2<T> listener);
}
