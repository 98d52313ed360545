package com.melverio;

public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_main = 2131230720;
    }

    public static final class id {

        private id() {
        }

        public static final int btn_clk = 2131099660;
    }
}
