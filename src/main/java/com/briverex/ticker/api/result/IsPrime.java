package com.briverex.ticker.api.result;

/**
 * The reply of the premium check (/users/premium).
 */
public class IsPrime {
}
