/*
 * Base of the node tree; each node exposes its children through getChildNode, which may return
 * null.
 */
package com.chad.library.adapter.base.entity.node;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public abstract class BaseNode {

    /**
     * return the children of the node.
     */
    @Nullable
    public abstract List<BaseNode> getChildNode();
}
