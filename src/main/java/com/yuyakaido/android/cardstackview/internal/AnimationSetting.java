/*
 * Describes a card animation by its direction, interpolator and duration, all supplied by
 * implementations.
 */
package com.yuyakaido.android.cardstackview.internal;

import android.view.animation.Interpolator;

/**
 * Every method is abstract, so implementations decide the duration's unit and range.
 */
public interface AnimationSetting {
    public com.yuyakaido.android.cardstackview.Direction getDirection();
    public Interpolator getInterpolator();
    public int getDuration();
}
