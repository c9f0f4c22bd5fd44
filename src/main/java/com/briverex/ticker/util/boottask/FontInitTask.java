/*
 * A startup Task, run on the main thread, that restores the saved font. It initialises FontManager
 * and reads a font path from the default preferences, using FontManager.DEFAULT_FONT when none is
 * stored. The typeface for that path becomes the current one.
 */
package com.briverex.ticker.util.boottask;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.briverex.ticker.util.FontManager;
import com.briverex.ticker.util.launchstarter.task.Task;

public final class FontInitTask extends Task {
    @Override
    public void run() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This runs before getInstance() is called below.
        FontManager.Companion.init(getContext());
        String fontPath = defaultSharedPreferences.getString("Ab0kiphi", FontManager.DEFAULT_FONT);
        FontManager instance = FontManager.Companion.getInstance();
        instance.setCurrentTypeface(instance.getFont(fontPath));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
