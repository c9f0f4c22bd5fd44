package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for CardStackView's swipe direction (card-stack-view, not served by any registry).
 */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /**
     * Only HORIZONTAL here; the library also lists VERTICAL and FREEDOM.
     */
    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
