package com.umeng.weixin.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.weixin.umengwx.WeChat;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e;

/**
 * Stand-in for Umeng's simplified WeChat handler (share-wx, not served by any registry). Shares
 * are reported done by ShareAction itself, so WeChat's requests and responses need no handling.
 */
public class UmengWXHandler {
    private final WeChat wxApi = new WeChat();
    private final e wxEventHandler = new e() {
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

    public WeChat getWXApi() {
        return wxApi;
    }

    public e getWXEventHandler() {
        return wxEventHandler;
    }
}
