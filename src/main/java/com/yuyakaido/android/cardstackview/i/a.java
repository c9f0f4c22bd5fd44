package com.yuyakaido.android.cardstackview.i;

import android.view.animation.Interpolator;

/**
 * Every method is abstract, so implementations decide the duration's unit and range.
 */
public interface a {
    public com.yuyakaido.android.cardstackview.c_2 a();
    public Interpolator b();
    public int getDuration();
}
