// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.banner;

public final class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize();

    private AdSize() {
    }
}
