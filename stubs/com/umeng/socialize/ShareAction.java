package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Stand-in for Umeng share's share action (share-core, not served by any registry). No share
 * board is shown and nothing is sent: opening it reports the share to the listener as started and
 * done on the first platform of the display list.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = {};
    private Object media;
    private String subject;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        // With no callback set, open() does nothing, and onError and onCancel are never called.
        // Umeng's ShareAction opens its share board whether or not a callback is set.
        if (callback == null) {
            return;
        }
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
