package com.chad.library.adapter.base.entity.node;

import org.jetbrains.annotations.Nullable;

/**
 * <p> Used to return a node
 * </p>
 */
public interface NodeFooterImp {
    /**
     * get a node
     *
     * @return node
     */
    @Nullable
    BaseNode getFooterNode();
}
