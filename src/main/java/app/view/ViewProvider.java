package app.view;

import android.view.View;

import g.d.a.e_2;

/**
 * Supplies a single view to callers through getView; implementations decide how it is created.
 */
public interface ViewProvider {
    @e_2
    View getView();
}
