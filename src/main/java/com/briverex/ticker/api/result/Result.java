/*
 * Holds one decoded v1 reply; the parser fills the fields through the setters. data is a list of
 * T, and getData returns null when nothing has set it, so an empty list and a missing list are
 * different cases.
 */
package com.briverex.ticker.api.result;

import java.util.List;

/**
 * The v1 envelope: {code, message, data:[...]}, code 0 meaning success.
 */
public class Result<T> {
    private int code;
    private String message;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
