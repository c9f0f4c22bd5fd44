/*
 * Holds a single shared integer limit of 9999.
 */
package com.briverex.ticker.service;

public final class ServiceConstants {
    public static final int LIMIT = 9999;
}
