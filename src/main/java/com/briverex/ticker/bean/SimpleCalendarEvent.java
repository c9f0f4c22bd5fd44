/*
 * Holds a calendar event's name, note and start time as a mutable value whose equality and hash
 * cover all three fields.
 */
package com.briverex.ticker.bean;

import org.joda.time.DateTime;

import java.util.Objects;

public class SimpleCalendarEvent {
    private String name;
    private String note;
    private DateTime startTime;

    public SimpleCalendarEvent(String name) {
        this.name = name;
    }

    /**
     * getClass() is compared instead of instanceof, so a subclass instance never equals a
     * SimpleCalendarEvent; fields are compared null-safely, and two events with null notes match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SimpleCalendarEvent.class != o.getClass()) return false;
        SimpleCalendarEvent that = (SimpleCalendarEvent) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(note, that.note) &&
                Objects.equals(startTime, that.startTime);
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * Hashes the same three fields that equals compares, so equal events hash alike; changing a
     * field afterwards changes the hash of an object already held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, note, startTime);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SimpleCalendarEvent{" +
                ", name='" + name + '\'' +
                ", note='" + note + '\'' +
                ", startTime=" + startTime +
                '}';
    }
}
