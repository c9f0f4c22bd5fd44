package com.chad.library.d.a.z.d;

import g.d.a.e_2;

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
    @e_2
    b a();
}
