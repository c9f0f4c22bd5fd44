/*
 * Holds one shared delay of 1000 milliseconds, which is one second.
 */
package com.briverex.ticker.service;

public final class DelayConstants {
    public static final long DELAY_MS = 1000L;
}
