package com.chad.library.d.a.z.d;

import org.jetbrains.annotations.Nullable;

/**
 * <p> Used to return a node
 * </p>
 */
public interface c_2 {
    /**
     * get a node
     *
     * @return node
     */
    @Nullable
    b a();
}
