// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/** Loads nothing: every load reports a failure to the listener, on the main thread. */
public class InterstitialAd {

    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        final InterstitialAdEventListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(
                () -> l.onAdFailedToLoad(new AdRequestError("No ad: this build has no ad service")));
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
