/*
 * Stores labels in ObjectBox, each with a name and a to-many link to moments. The no-argument
 * constructor lets ObjectBox build loaded objects, and ObjectBox sets __boxStore so that the
 * moments relation can load.
 */
package com.briverex.ticker.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToMany;

/**
 * A label that groups moments; stored as "Tag" (see Label_ and LabelCursor).
 */
@Entity
@NameInDb("Tag")
public class Label {
    /**
     * A second label with the same name cannot be put.
     */
    @Unique
    private String name;
    @Id
    private long id;
    public boolean synced;
    public ToMany<Moment> moments = new ToMany<>(this, Label_.moments);
    transient BoxStore __boxStore;

    public Label() {
    }

    public Label(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
