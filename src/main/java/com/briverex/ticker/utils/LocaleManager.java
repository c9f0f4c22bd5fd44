/*
 * Picks the app locale from the "key_pref_languages" preference and builds contexts configured for
 * it. wrapContext resolves the preference to a language code, "zh" or "en". applyLocale then maps
 * that code back to a Locale, stores it in the shared static currentLocale, and returns a context
 * built from a copy of the configuration with that locale. isChinese and getCurrentLocale read the
 * static field, so they reflect the last applyLocale or setCurrentLocale call.
 */
package com.briverex.ticker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

public final class LocaleManager {
    public static final LocaleManager instance = new LocaleManager();
    @NotNull
    private static Locale currentLocale = Locale.CHINESE;

    private LocaleManager() {
    }

    @NotNull
    public final Context wrapContext(@NotNull Context c) {
        return createLocalizedContext(c, getLanguage(c));
    }

    private final Locale resolveLocale(Context c) {
        // English unless the preference or the system language is Chinese
        Locale locale = Locale.ENGLISH;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        // "0", the default when nothing is stored, means follow the system language. For example,
        // a system language of "zh" gives SIMPLIFIED_CHINESE, while "en" or any other stored value
        // gives ENGLISH.
        String languageStr = sharedPreferences.getString("key_pref_languages", "0");
        if ("zh".equals(languageStr)) {
            locale = Locale.CHINESE;
        } else if ("0".equals(languageStr)) {
            Locale defaultLocale = Locale.getDefault();
            String language = defaultLocale.getLanguage();
            if (language.startsWith("zh")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            }
        }
        return locale;
    }

    @NotNull
    public final Locale getCurrentLocale() {
        return currentLocale;
    }

    public final void setCurrentLocale(@NotNull Locale locale) {
        currentLocale = locale;
    }

    public final boolean isChinese() {
        String language = currentLocale.getLanguage();
        return language.startsWith("zh");
    }

    private final Context applyLocale(Context context, String languageStr) {
        Resources resources = context.getResources();
        currentLocale = Locale.ENGLISH;
        if ("zh".equals(languageStr)) {
            currentLocale = Locale.CHINESE;
        } else if ("0".equals(languageStr)) {
            Locale defaultLocale = Locale.getDefault();
            String language = defaultLocale.getLanguage();
            if (language.startsWith("zh")) {
                currentLocale = Locale.SIMPLIFIED_CHINESE;
            }
        }

        Configuration config = resources.getConfiguration();
        // Copying leaves the original context's configuration unchanged, so only the returned
        // context carries the locale.
        Configuration configurationNew = new Configuration(config);

        configurationNew.setLocale(currentLocale);
        Context newContext = context.createConfigurationContext(configurationNew);
        return newContext;
    }

    @NotNull
    public final Context createLocalizedContext(@NotNull Context c, @NotNull String language) {
        return applyLocale(c, language);
    }

    @NotNull
    public final String getLanguage(@NotNull Context c) {
        String lang = resolveLocale(c).getLanguage();
        return lang;
    }
}
