package com.umeng.weixin.umengwx;

/**
 * Stand-in for a request of Umeng's simplified WeChat handler (share-wx, not served by any
 * registry; Umeng's own jar names this class "b").
 */
public class b {
}
