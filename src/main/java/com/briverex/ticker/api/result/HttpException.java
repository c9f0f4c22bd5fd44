/*
 * Turns an HTTP status into an exception whose message reads "HTTP " plus the code, e.g. "HTTP
 * 404", while getCode returns the number itself.
 */
package com.briverex.ticker.api.result;

/**
 * A v2 reply whose HTTP status is not 2xx.
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
