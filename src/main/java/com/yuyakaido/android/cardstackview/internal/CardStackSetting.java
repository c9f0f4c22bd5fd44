/*
 * Holds the card stack's layout, swipe and animation options as public mutable fields with
 * defaults. When a drag ends, CardStackSnapHelper reads swipeThreshold, directions and
 * swipeAnimationSetting from here.
 */
package com.yuyakaido.android.cardstackview.internal;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.List;

public class CardStackSetting {

    public com.yuyakaido.android.cardstackview.StackFrom stackFrom = com.yuyakaido.android.cardstackview.StackFrom.None;
    /**
     * By default three cards are visible at once.
     */
    public int visibleCount = 3;
    public float translationInterval = 8.0f;
    public float scaleInterval = 0.95f;
    /**
     * The drag fraction of card width or height that CardStackSnapHelper requires before a swipe
     * completes.
     */
    public float swipeThreshold = 0.3f;
    /**
     * Default maximum rotation angle, in degrees.
     */
    public float maxDegree = 20.0f;
    /**
     * Only directions in this list can complete a swipe; any other animates back.
     */
    public List<com.yuyakaido.android.cardstackview.Direction> directions = com.yuyakaido.android.cardstackview.Direction.HORIZONTAL;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    /**
     * The swipe and rewind settings come from their builders with no options set, so they take the
     * builders' defaults; the snap helper copies the swipe setting's direction and interpolator
     * into each swipe it starts.
     */
    public com.yuyakaido.android.cardstackview.SwipeAnimationSetting swipeAnimationSetting = new com.yuyakaido.android.cardstackview.SwipeAnimationSetting.Builder().build();
    public com.yuyakaido.android.cardstackview.RewindAnimationSetting rewindAnimationSetting = new com.yuyakaido.android.cardstackview.RewindAnimationSetting.Builder().build();
    public Interpolator overlayInterpolator = new LinearInterpolator();

}
