package com.umeng.weixin.umengwx;

import android.content.Intent;

/**
 * Stand-in for the WeChat API of Umeng's simplified WeChat handler (share-wx, not served by any
 * registry; the app's code reaches it only through UmengWXHandler.getWXApi()). Nothing comes from
 * WeChat here: every intent is taken as WeChat's response that the share is done.
 */
public class WeChat {
    public boolean handleIntent(Intent intent, e handler) {
        handler.a(new a());
        return true;
    }
}
