package com.umeng.weixin.umengwx;

/**
 * Stand-in for the event handler of Umeng's simplified WeChat handler (share-wx, not served by
 * any registry; Umeng's own jar names it with a single letter, which the app's code reads as
 * e_2): it is told of WeChat's requests and responses.
 */
public interface e_2 {
    void a(b request);

    void a(a response);
}
