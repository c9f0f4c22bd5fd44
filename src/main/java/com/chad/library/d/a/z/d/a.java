package com.chad.library.d.a.z.d;

/**
 * <p> Expandable node, extends {@link b}.
 * </p>
 */
public abstract class a extends b {
    private boolean a = true;

    public final void a(boolean expanded) {
        this.a = expanded;
    }

    public final boolean b() {
        return a;
    }
}
