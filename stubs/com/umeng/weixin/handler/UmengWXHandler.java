package com.umeng.weixin.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.weixin.umengwx.WXApi;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e_2;

/**
 * Stand-in for Umeng's simplified WeChat handler (share-wx, not served by any registry). Shares
 * are reported done by ShareAction itself, so WeChat's requests and responses need no handling.
 */
public class UmengWXHandler {
    private final WXApi wxApi = new WXApi();
    private final e_2 wxEventHandler = new e_2() {
        @Override
        public void a(b request) {
        }

        @Override
        public void a(a response) {
        }
    };
    private PlatformConfig.Platform platform;

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.platform = platform;
    }

    public WXApi getWXApi() {
        return wxApi;
    }

    public e_2 getWXEventHandler() {
        return wxEventHandler;
    }
}
