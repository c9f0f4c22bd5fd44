package com.umeng.weixin.umengwx;

/**
 * Stand-in for a response of Umeng's simplified WeChat handler (share-wx, not served by any
 * registry; Umeng's own jar names this class "a").
 */
public class a {
}
