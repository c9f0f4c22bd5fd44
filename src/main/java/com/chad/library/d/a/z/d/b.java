package com.chad.library.d.a.z.d;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public abstract class b {

    /**
     * return the children of the node.
     */
    @Nullable
    public abstract List<b> a();
}
