package com.yuyakaido.android.cardstackview.i;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yuyakaido.android.cardstackview.h;

import java.util.List;

public class c_2 {

    public com.yuyakaido.android.cardstackview.f_2 a = com.yuyakaido.android.cardstackview.f_2.None;
    public int b = 3;
    public float c = 8.0f;
    public float d = 0.95f;
    /**
     * The drag fraction of card width or height that e_2 requires before a swipe completes.
     */
    public float e = 0.3f;
    public float f = 20.0f;
    /**
     * Only directions in this list can complete a swipe; any other animates back.
     */
    public List<com.yuyakaido.android.cardstackview.c_2> g = com.yuyakaido.android.cardstackview.c_2.e;
    public boolean h_3 = true;
    public boolean i = true;
    public h j = h.AutomaticAndManual;
    public com.yuyakaido.android.cardstackview.g_2 k = new com.yuyakaido.android.cardstackview.g_2.b().a();
    public com.yuyakaido.android.cardstackview.e_2 l = new com.yuyakaido.android.cardstackview.e_2.b().a();
    public Interpolator m = new LinearInterpolator();

}
