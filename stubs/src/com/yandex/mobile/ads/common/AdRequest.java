// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
