package com.chad.library.d.a.z.d;

import g.d.a.e_2;

import java.util.List;

public abstract class b {

    /**
     * return the children of the node.
     */
    @e_2
    public abstract List<b> a();
}
