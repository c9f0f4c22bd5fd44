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
        Intrinsics.checkParameterIsNotNull(date, "date");
        // The formatter is bound to LocaleManager's current locale, so the wording and field order
        // follow that locale.
        String print = DateTimeFormat.mediumDate().withLocale(LocaleManager.instance.getCurrentLocale()).print(date);
        Intrinsics.checkExpressionValueIsNotNull(print, "DateTimeFormat.mediumDat…urrentLocale).print(date)");
        return print;
    }

    /**
     * Formats the time of the specified {@code dateTime} as HH:mm.
     */
    @NotNull
    public final String formatTime(@NotNull DateTime dateTime) {
        Intrinsics.checkParameterIsNotNull(dateTime, "dateTime");
        // HH is 24-hour with a leading zero, so 9:05 pm prints as 21:05 and 7:03 am as 07:03.
        String print = DateTimeFormat.forPattern("HH:mm").print(dateTime);
        Intrinsics.checkExpressionValueIsNotNull(print, "DateTimeFormat.forPattern(\"HH:mm\").print(dateTime)");
        return print;
    }
}
