// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.common;

/** The reason a load failed; this stand-in only ever reports that no ad is available. */
public final class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
