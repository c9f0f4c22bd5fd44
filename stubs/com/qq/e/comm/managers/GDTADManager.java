package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for Tencent GDT's ad manager (com.qq.e.union, not served by any registry): it accepts
 * the app id; no ads are loaded.
 */
public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}
