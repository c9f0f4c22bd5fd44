package com.briverex.ticker.api.result;

import g.e.a.c_2;

import java.util.HashSet;
import java.util.Set;

public class WebLabel {

    private c_2 createAt;
    private c_2 deleteAt;
    private Long id;
    private String name;
    private c_2 updateAt;
    private Long userId;
    /**
     * Starts empty, so getMoments() is non-null unless setMoments(null) is called. The getter
     * hands out this same set, so callers' changes affect the label. WebMoment keeps Object's
     * equals and hashCode, so the set tells moments apart by instance.
     */
    private Set<WebMoment> moments = new HashSet<>();

    public c_2 getCreateAt() {
        return createAt;
    }

    public c_2 getDeleteAt() {
        return deleteAt;
    }

    public Long getId() {
        return id;
    }

    public Set<WebMoment> getMoments() {
        return moments;
    }

    public String getName() {
        return name;
    }

    public c_2 getUpdateAt() {
        return updateAt;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateAt(c_2 createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(c_2 deleteAt) {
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

    public void setUpdateAt(c_2 updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
