/*
 * Maps each CountdownFormatType ordinal to a case number for switch statements. TOTAL_UNIT_CASES
 * gives ms, s and Hms the numbers 1 to 3, and FORMAT_CASES gives YDHms, DHms, Hms, ms and s the
 * numbers 1 to 5; every other type stays at 0.
 */
package com.briverex.ticker.util;

import com.briverex.ticker.bean.enumeration.CountdownFormatType;

public final class CountdownFormatSwitchMap {
    public static final int[] TOTAL_UNIT_CASES = new int[CountdownFormatType.values().length];
    public static final int[] FORMAT_CASES;

    static {
        TOTAL_UNIT_CASES[CountdownFormatType.ms.ordinal()] = 1;
        TOTAL_UNIT_CASES[CountdownFormatType.s.ordinal()] = 2;
        TOTAL_UNIT_CASES[CountdownFormatType.Hms.ordinal()] = 3;
        FORMAT_CASES = new int[CountdownFormatType.values().length];
        FORMAT_CASES[CountdownFormatType.YDHms.ordinal()] = 1;
        FORMAT_CASES[CountdownFormatType.DHms.ordinal()] = 2;
        FORMAT_CASES[CountdownFormatType.Hms.ordinal()] = 3;
        FORMAT_CASES[CountdownFormatType.ms.ordinal()] = 4;
        FORMAT_CASES[CountdownFormatType.s.ordinal()] = 5;
    }
}
