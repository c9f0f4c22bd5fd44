/*
 * A startup Task, run on the main thread, that loads the saved default color into the shared
 * static AppConstants.DEFAULT_COLOR. It uses the black_space_shuttle color resource when no color
 * is stored.
 */
package com.briverex.ticker.util.boottask;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.briverex.ticker.R;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.util.launchstarter.task.Task;

public final class ThemeColorTask extends Task {
    @Override
    public void run() {
        AppConstants.DEFAULT_COLOR = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("Eij3neis6ma9", ContextCompat.getColor(getContext(), R.color.black_space_shuttle));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
