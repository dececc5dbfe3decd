/*
 * Wraps the Yandex Mobile Ads SDK to place inline banners into a FrameLayout and to preload and
 * show interstitial ads for an AdsID, always using its yandex unit id. Interstitials follow a
 * fixed path: startLoadFullScreenAd creates and loads an ad, the load callback stores it in the
 * shared map, isLoadedFullScreenAd checks that map, and showFullScreenAd shows the stored ad.
 */
package com.dev.proguap.Utils.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

class AdYandexManager {

    /**
     * Loaded interstitials keyed by Yandex unit id; a key exists only after onAdLoaded fired, and
     * a later successful load for the same id replaces the entry.
     */
    private val fullScreenBanners = mutableMapOf<String, InterstitialAd>()

    fun init(context: Context) {
        // The empty completion callback means nothing here waits for SDK initialization to finish.
        MobileAds.initialize(context) {}
    }

    fun showAdBlock(id: AdsID, frameLayout: FrameLayout) {
        // Each call builds a new banner view and appends it, so calling twice on one frame adds
        // two banners.
        val mAdView = BannerAdView(frameLayout.context)
        // Yandex
        mAdView.setAdUnitId(id.yandex)

        // The size is fixed at 320x50 whatever the frame's width.
        mAdView.setAdSize(AdSize.BANNER_320x50)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        frameLayout.addView(mAdView)
    }

    fun startLoadFullScreenAd(id: AdsID, context: Context, doneLoaded: () -> Unit) {
        val adRequest = AdRequest.Builder().build()
        val interstitialAd = InterstitialAd(context)
        interstitialAd.setAdUnitId(id.yandex)
        interstitialAd.setInterstitialAdEventListener(object : InterstitialAdEventListener {
            override fun onAdLoaded() {
                // Stored only on success; a failed load leaves the map unchanged, so
                // isLoadedFullScreenAd stays false for that id.
                fullScreenBanners[id.yandex] = interstitialAd
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {

            }

            override fun onAdShown() {

            }

            override fun onAdDismissed() {

            }

            override fun onAdClicked() {

            }

            override fun onLeftApplication() {

            }

            override fun onReturnedToApplication() {

            }

            override fun onImpression(impressionData: ImpressionData?) {

            }

        })
        interstitialAd.loadAd(adRequest)
    }

    fun isLoadedFullScreenAd(id: AdsID) = fullScreenBanners[id.yandex] != null

    fun showFullScreenAd(id: AdsID, context: Activity) {
        // Does nothing when no interstitial has loaded for this id.
        fullScreenBanners[id.yandex]?.show()
    }
}
