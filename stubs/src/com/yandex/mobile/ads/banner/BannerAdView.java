// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by any registry):
// an ad service that is not rebuilt; this stand-in loads no ads. Only the members this app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

/** An empty view: no ad is loaded into it, so it takes no room. */
public class BannerAdView extends View {

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
