/*
 * Describes a failed call by reusing the code, message and data fields of Result and adding the
 * exception behind it. The client's own codes are all negative, so they can never equal an HTTP
 * status, which is always positive.
 */
package com.briverex.ticker.api.result;

/**
 * A failed call: the server's code (v1), the HTTP status (v2) or one of the client's own codes
 * below, with a message, the data the server sent with it and the exception behind it.
 */
public class ResultError extends Result {
    public static final int CODE_FAIL = -1;
    public static final int CODE_TIMEOUT = -2;
    public static final int CODE_FAIL_TO_CONNECT_HOST = -3;
    public static final int CODE_FILE_NOT_EXISTS = -4;
    public static final int CODE_EMPTY_RESULT = -5;
    /** The server refuses the change, e.g. a moment whose uuid belongs to another user. */
    public static final int CODE_PERMISSION_DENY = 403;

    /**
     * Starts null and is filled only through setException.
     */
    private Exception exception;

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
