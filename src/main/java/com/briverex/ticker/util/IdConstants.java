/*
 * Fixed integer identifiers and limits; as static final primitives they are inlined into callers
 * at compile time.
 */
package com.briverex.ticker.util;

public final class IdConstants {
    public static final int ALARM_ID = 9998;
    public static final int DEFAULT_ID = 9999;
    public static final int DISMISS_ID = 9996;
    public static final int MAX_COUNT = 99999;
    public static final int MAX_DELAY = 999999;
    public static final int MAX_DELAY_ALT = 999998;
    public static final int SNOOZE_ID = 9997;
}
