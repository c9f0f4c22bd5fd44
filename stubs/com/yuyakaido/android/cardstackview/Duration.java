package com.yuyakaido.android.cardstackview;

/**
 * Stand-in for CardStackView's animation durations (card-stack-view, not served by any
 * registry), in milliseconds.
 */
public enum Duration {
    Fast(100),
    Normal(200),
    Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }

    /** A fling's speed (pixels per second) as a duration: the faster the fling, the shorter. */
    public static Duration fromVelocity(int velocity) {
        if (velocity < 1000) {
            return Slow;
        } else if (velocity < 5000) {
            return Normal;
        }
        return Fast;
    }
}
