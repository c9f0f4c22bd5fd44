package com.briverex.ticker.util;

import com.briverex.ticker.bean.enumeration.CountdownFormatType;

/**
 * Maps CountdownFormatType ordinals to switch case numbers. Constants not listed stay 0 and fall
 * to the default branch.
 */
public final class CountdownFormatSwitchMap {
    public static final int[] $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType = new int[CountdownFormatType.values().length];
    public static final int[] $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$;

    static {
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType[CountdownFormatType.ms.ordinal()] = 1;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType[CountdownFormatType.s.ordinal()] = 2;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType[CountdownFormatType.Hms.ordinal()] = 3;
        // The second table serves a separate switch and numbers all five formats in order, from
        // YDHms to s.
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$ = new int[CountdownFormatType.values().length];
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$[CountdownFormatType.YDHms.ordinal()] = 1;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$[CountdownFormatType.DHms.ordinal()] = 2;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$[CountdownFormatType.Hms.ordinal()] = 3;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$[CountdownFormatType.ms.ordinal()] = 4;
        $SwitchMap$com$wisdom$ticker$bean$enumeration$CountdownFormatType$[CountdownFormatType.s.ordinal()] = 5;
    }
}
