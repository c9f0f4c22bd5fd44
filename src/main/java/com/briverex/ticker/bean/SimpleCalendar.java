/*
 * Pairs a device calendar's id with its display name; both are fixed at construction, and the
 * boxed Long id may be null.
 */
package com.briverex.ticker.bean;

/**
 * A calendar of the device, as the calendar choice lists it.
 */
public class SimpleCalendar {
    private final Long id;
    private final String name;

    public SimpleCalendar(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
