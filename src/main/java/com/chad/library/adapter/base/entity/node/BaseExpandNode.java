/*
 * Adds an expanded flag to a tree node; it starts true, and its final accessors cannot be
 * overridden.
 */
package com.chad.library.adapter.base.entity.node;

/**
 * <p> Expandable node, extends {@link BaseNode}.
 * </p>
 */
public abstract class BaseExpandNode extends BaseNode {
    private boolean isExpanded = true;

    public final void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public final boolean isExpanded() {
        return isExpanded;
    }
}
