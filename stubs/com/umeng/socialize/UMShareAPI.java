package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.handler.UmengWXHandler;

/**
 * Stand-in for Umeng share's entry point (share-core, not served by any registry): it hands out
 * the one WeChat handler.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private final UmengWXHandler wxHandler = new UmengWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The WeChat handler for WEIXIN and WEIXIN_CIRCLE; null for the other platforms. */
    public UmengWXHandler getHandler(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return wxHandler;
        }
        return null;
    }
}
