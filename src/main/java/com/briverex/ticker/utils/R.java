package com.briverex.ticker.utils;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int TransparentDialog = 2131952200;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886121;

        private string() {
        }
    }
}
