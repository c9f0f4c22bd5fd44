/*
 * Groups a user's named label with its id, owner id, Joda timestamps and a set of WebMoment items,
 * all through plain accessors.
 */
package com.briverex.ticker.api.result;

import org.joda.time.DateTime;

import java.util.HashSet;
import java.util.Set;

public class WebLabel {

    private DateTime createAt;
    private DateTime deleteAt;
    private Long id;
    private String name;
    private DateTime updateAt;
    private Long userId;
    /**
     * Starts as an empty HashSet, so getMoments returns non-null until setMoments is passed null.
     * WebMoment does not override equals or hashCode, so two moment objects with the same data
     * both stay in the set.
     */
    private Set<WebMoment> moments = new HashSet<>();

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the live set, so adding to it changes this label.
     */
    public Set<WebMoment> getMoments() {
        return moments;
    }

    public String getName() {
        return name;
    }

    public DateTime getUpdateAt() {
        return updateAt;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(DateTime deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMoments(Set<WebMoment> moments) {
        this.moments = moments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
