package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platforms (share-core, not served by any registry).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    EMAIL,
    SMS
}
