/*
 * Wraps a banner list as one item; the carousel holder is registered for this class.
 */
package com.dev.proguap.Adapters.viewHolders

import com.dev.proguap.obj.News.Banner

data class BannerList(
    val banners : MutableList<Banner>
)
