// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Reports the SDK as initialised at once; there is nothing to set up. */
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) listener.onInitializationCompleted();
    }
}
