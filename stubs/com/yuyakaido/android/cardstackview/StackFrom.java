package com.yuyakaido.android.cardstackview;

/**
 * Stand-in for CardStackView's stacking side (card-stack-view, not served by any registry): the
 * cards under the top one are stacked in place, only scaled down.
 */
public enum StackFrom {
    /**
     * Only None here; the library also stacks from the top, bottom and sides.
     */
    None
}
