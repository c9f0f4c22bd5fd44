package com.briverex.ticker.service.core.color;

/**
 * Colours that are not the user's theme colour.
 */
public final class ColorConstants {
    /** The colour of the app's device calendar and of the events written into it. */
    public static final int CALENDAR_COLOR = 0xFF494644;
}
