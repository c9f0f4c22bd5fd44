package com.briverex.ticker.util.boottask;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.briverex.ticker.util.FontManager;
import com.briverex.ticker.util.launchstarter.task.Task;

/**
 * Loads the saved font choice at startup.
 */
public final class FontInitTask extends Task {
    @Override
    public void run() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        FontManager.Companion companion = FontManager.Companion;
        Context context = getContext();
        // init must run before getInstance is called below.
        companion.init(context);
        // When no font has been saved, this bundled font path is used. The key must match the one
        // the font setting writes.
        String string = defaultSharedPreferences.getString("Ab0kiphi", "fonts/futura_book.ttf");
        FontManager instance = FontManager.Companion.getInstance();
        FontManager fontSource = FontManager.Companion.getInstance();
        instance.setCurrentTypeface(fontSource.getFont(string));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
