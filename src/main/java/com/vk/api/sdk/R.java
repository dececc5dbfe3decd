package com.vk.api.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int progress = 0x7f090239;
        public static final int webView = 0x7f09031b;

        private id() {
        }
    }

    public static final class layout {
        public static final int vk_webview_auth_dialog = 0x7f0c00b7;

        private layout() {
        }
    }

    public static final class string {
        public static final int vk_captcha_hint = 0x7f1100f6;
        public static final int vk_confirm = 0x7f1100f7;
        public static final int vk_retry = 0x7f1100f8;

        private string() {
        }
    }

    public static final class style {
        public static final int VK_Transparent = 0x7f120222;

        private style() {
        }
    }
}
