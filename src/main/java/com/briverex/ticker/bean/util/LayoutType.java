/*
 * Marker annotation whose int constants name the layout codes, with the same values repeated in a
 * nested holder class. Source retention means the annotation itself is dropped at compile time;
 * only the constants remain usable.
 */
package com.briverex.ticker.bean.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LayoutType {
    int NORMAL = 0;
    int BLUR = 1;
    int BANNER = 2;
    /**
     * The mini codes start at 11, leaving a gap after BANNER, so these values are not ordinals and
     * cannot be used as indexes into a five-element array.
     */
    int MINI = 11;
    int MINI_TRANSPARENT = 12;
    // Kotlin companion object instance
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Holder repeating each interface constant with an equal value; change both sets together so
     * the two ways of reading a code always agree.
     */
    final class Companion {
        public static final int NORMAL = 0;
        public static final int BLUR = 1;
        public static final int BANNER = 2;
        public static final int MINI = 11;
        public static final int MINI_TRANSPARENT = 12;
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
