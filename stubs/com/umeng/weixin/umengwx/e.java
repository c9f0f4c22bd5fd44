package com.umeng.weixin.umengwx;

/**
 * Stand-in for the event handler of Umeng's simplified WeChat handler (share-wx, not served by
 * any registry; Umeng's own jar names it "e"): it is told of WeChat's requests and responses.
 */
public interface e {
    void a(b request);

    void a(a response);
}
