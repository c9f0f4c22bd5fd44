package com.briverex.ticker.util;

import com.briverex.ticker.utils.LocaleManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Convenience methods for date and time formatting.
 */
public final class DateFormatUtil {

    public static final DateFormatUtil INSTANCE = new DateFormatUtil();

    private DateFormatUtil() {
    }

    /**
     * Formats the date of the specified {@code date}.
     */
    @NotNull
    public final String formatDate(@NotNull DateTime date) {
        Intrinsics.f(date, "date");
        // The formatter is bound to LocaleManager's current locale, so the wording and field order
        // follow that locale.
        String print = DateTimeFormat.g().a(LocaleManager.Companion.getCurrentLocale()).a(date);
        Intrinsics.a((Object) print, "DateTimeFormat.mediumDat…urrentLocale).print(date)");
        return print;
    }

    /**
     * Formats the time of the specified {@code dateTime} as HH:mm.
     */
    @NotNull
    public final String formatTime(@NotNull DateTime dateTime) {
        Intrinsics.f(dateTime, "dateTime");
        // HH is 24-hour with a leading zero, so 9:05 pm prints as 21:05 and 7:03 am as 07:03.
        String print = DateTimeFormat.c("HH:mm").a(dateTime);
        Intrinsics.a((Object) print, "DateTimeFormat.forPattern(\"HH:mm\").print(dateTime)");
        return print;
    }
}
