/*
 * Supplies an Android View to callers on demand.
 */
package app.view;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider {
    /**
     * May return null, so callers must check.
     */
    @Nullable
    View getView();
}
