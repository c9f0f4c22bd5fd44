package com.yuyakaido.android.cardstackview;

/**
 * Stand-in for CardStackView's swipe method setting (card-stack-view, not served by any
 * registry): cards are swiped by dragging them.
 */
public enum SwipeableMethod {
    /**
     * Only this value here; the library also has Automatic, Manual and None.
     */
    AutomaticAndManual
}
