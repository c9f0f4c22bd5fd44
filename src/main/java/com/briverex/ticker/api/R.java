package com.briverex.ticker.api;

public final class R {
    private R () {
    }

    public static final class string {
        public static final int app_name = 2131886121;
        public static final int connection_timeout = 2131886177;
        public static final int fail_to_connect_host = 2131886285;
        public static final int file_not_exists = 2131886289;
        public static final int sc_request_failed = 2131886491;
        public static final int sc_unauthorized = 2131886492;

        private string () {
        }
    }
}
