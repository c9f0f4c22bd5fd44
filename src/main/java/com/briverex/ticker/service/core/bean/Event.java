/*
 * A mutable message that carries an integer code and an optional tag object between modules. Some
 * codes are public constants. The rest are private statics that can only be read through getters
 * on the Companion instance exposed as INSTANCE. getInt reads the tag back as an integer by
 * parsing its string form.
 */
package com.briverex.ticker.service.core.bean;

import org.jetbrains.annotations.Nullable;

/**
 * 事件消息，用来在模块之间传递事件
 *
 */
public final class Event {
    /**
     * Callers reach the private codes through this instance; for example,
     * Event.INSTANCE.getEventPaySuccess() returns 103.
     */
    public static final Event.Companion INSTANCE = new Companion();
    public static final int CODE_CLOCK = 20;
    public static final int CODE_ALARM = 50;
    public static final int CODE_WIDGET = 40;
    public static final int CODE_NETWORK = 303;
    public static final int CODE_BILLING = 602;
    public static final int CODE_SETTINGS = 41;
    public static final int CODE_CONFIG = 801;
    public static final int CODE_NOTIFY = 800;
    public static final int CODE_ERROR = 901;
    /**
     * None of these values equals any public CODE constant, so each value names one kind of event
     * as long as callers use only these codes.
     */
    private static int EVENT_SYNC = 60;
    private static int EVENT_REFRESH = 70;
    private static int EVENT_UPDATE = 80;
    private static int EVENT_TIMER = 90;
    private static int EVENT_TICK = 91;
    private static int EVENT_PAY_START = 101;
    private static int EVENT_PAY_SUCCESS = 103;
    private static int EVENT_PAY_FAIL = 104;
    private static int EVENT_PAY_CANCEL = 105;
    private static int EVENT_PAY_RETRY = 106;
    private static int EVENT_LOGIN = 201;
    private static int EVENT_LOGOUT = 203;
    private static int EVENT_USER_UPDATE = 202;
    private static int EVENT_ACTIVITY_RESULT = 107;
    private static int EVENT_PURCHASE = 603;
    /**
     * The code and the tag can both be changed after construction, so one Event object can be
     * reused.
     */
    private int code;
    @Nullable
    private Object tag;

    public static final class Companion {
        public final int getEventSync() {
            return Event.EVENT_SYNC;
        }

        public final int getEventUpdate() {
            return Event.EVENT_UPDATE;
        }

        public final int getEventPurchase() {
            return Event.EVENT_PURCHASE;
        }

        public final int getEventTimer() {
            return Event.EVENT_TIMER;
        }

        public final int getEventRefresh() {
            return Event.EVENT_REFRESH;
        }

        public final int getEventTick() {
            return Event.EVENT_TICK;
        }

        public final int getEventUserUpdate() {
            return Event.EVENT_USER_UPDATE;
        }

        public final int getEventActivityResult() {
            return Event.EVENT_ACTIVITY_RESULT;
        }

        public final int getEventLogin() {
            return Event.EVENT_LOGIN;
        }

        public final int getEventLogout() {
            return Event.EVENT_LOGOUT;
        }

        public final int getEventPayCancel() {
            return Event.EVENT_PAY_CANCEL;
        }

        public final int getEventPayFail() {
            return Event.EVENT_PAY_FAIL;
        }

        public final int getEventPaySuccess() {
            return Event.EVENT_PAY_SUCCESS;
        }

        public final int getEventPayStart() {
            return Event.EVENT_PAY_START;
        }

        public final int getEventPayRetry() {
            return Event.EVENT_PAY_RETRY;
        }

        /**
         * The constructor is private, so outside code uses INSTANCE instead of creating its own
         * Companion.
         */
        private Companion() {
        }
    }

    static {
        EVENT_SYNC = 60;
        EVENT_REFRESH = 70;
        EVENT_UPDATE = 80;
        EVENT_TIMER = 90;
        EVENT_TICK = 91;
        EVENT_PAY_START = 101;
        EVENT_PAY_SUCCESS = 103;
        EVENT_PAY_FAIL = 104;
        EVENT_PAY_CANCEL = 105;
        EVENT_PAY_RETRY = 106;
        EVENT_LOGIN = 201;
        EVENT_LOGOUT = 203;
        EVENT_USER_UPDATE = 202;
        EVENT_ACTIVITY_RESULT = 107;
        EVENT_PURCHASE = 603;
    }

    /**
     * An Event built this way has a null tag, so getInt must not be called on it until setTag
     * supplies a value.
     */
    public Event(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * The tag's toString must give a decimal integer: a tag of 42 or "42" yields 42, a null tag
     * throws NullPointerException, and "4.2" throws NumberFormatException.
     */
    public final int getInt() {
        Object tag = this.tag;
        return Integer.parseInt(tag.toString());
    }

    @Nullable
    public final Object getTag() {
        return this.tag;
    }

    /**
     * If receivers will read the tag with getInt, pass an Integer or a numeric string.
     */
    public Event(int code, @Nullable Object tag) {
        this.code = code;
        this.tag = tag;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setTag(@Nullable Object tag) {
        this.tag = tag;
    }
}
