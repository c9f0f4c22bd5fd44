package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.yuyakaido.android.cardstackview.internal.AnimationSetting;

/**
 * Stand-in for CardStackView's rewind animation setting (card-stack-view, not served by any
 * registry): here, how a released card that is not swiped returns to its place.
 */
public class RewindAnimationSetting implements AnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    private RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    public static class Builder {
        /**
         * Always Bottom, Normal and a decelerate interpolator here; the library's Builder has a
         * setter for each, with these as defaults.
         */
        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(Direction.Bottom, Duration.Normal.duration,
                    new DecelerateInterpolator());
        }
    }
}
