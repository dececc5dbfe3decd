/*
 * Picks an optional promotional banner, share or rate, from click flags and a call counter stored
 * as text through Utils. Once both clicks are recorded it returns null. Otherwise each banner gets
 * a random chance, and a chosen rate banner replaces the share banner.
 */
package com.dev.proguap.Utils

import android.content.Context
import android.content.ContextWrapper

import com.dev.proguap.Adapters.viewHolders.ActionButton
import com.dev.proguap.Adapters.viewHolders.BannerPocket
import com.dev.proguap.Adapters.viewHolders.ParammetrAction
import com.dev.proguap.R

import kotlin.random.Random

class RatePocketManager(context: Context): ContextWrapper(context) {
    companion object{
        val SETUP_COUNT: String = "SETUP_COUNT"
        val SHARE_CLICK: String = "SHARE_CLICK"
        val RATE_CLICK: String = "RATE_CLICK"
    }

    val bannerShare = R.drawable.banner_share_pocket
    val bannerRate = R.drawable.banner_rate
    val bannerPublic = R.drawable.banner_public
    /**
     * The rate banner needs strictly more counted calls than this, so the first eligible stored
     * count is 16.
     */
    val rateCount = 15

    fun getBanner(first: Boolean = true): BannerPocket?{
        val utils = Utils(this)
        var setupCount = 0
        val shareClicked = utils.loadText(SHARE_CLICK) != ""
        val rateClicked = utils.loadText(RATE_CLICK) != ""
        if(rateClicked && shareClicked) return null
        try {
            // Missing or non-numeric stored text falls back to 0 in the catch.
            setupCount = utils.loadText(SETUP_COUNT).toInt()
        } catch (e: Exception){
            setupCount = 0
        }
        var pocket: BannerPocket? = null
        var randomBanner = Random.nextBoolean()
        // The share banner appears on a coin flip, but only while no share click is stored.
        if (randomBanner && shareClicked.not())  randomBanner = true else randomBanner = false
        if(randomBanner){
            pocket = BannerPocket(
                "Нравится SUAI Pocket?",
                "Расскажи о нас своим одногруппникам!",
                bannerShare,
                ActionButton(null,"Поделиться","share", getString(R.string.shareText),  ParammetrAction(SHARE_CLICK, ParammetrAction.TypeTrack.LOCAL))
            )
        }
        // The rate banner takes precedence over the share banner when both apply
        if(setupCount > rateCount && Random.nextBoolean() && rateClicked.not()){
            pocket = BannerPocket(
                "Что думаешь о SUAI Pocket?",
                "Мы будем рады твоему отзыву в Google Play!",
                bannerRate,
                ActionButton(getString(R.string.google_play_link) ,"Оценить","open", null, ParammetrAction(RATE_CLICK, ParammetrAction.TypeTrack.LOCAL))
            )
        }
        // Only calls with first set increment the counter. For example, stored "15" gives no rate
        // banner and saves "16", which makes the next call eligible. The early null return above
        // skips this step.
        if (first) {
            setupCount++
            utils.saveText(SETUP_COUNT, setupCount.toString())
        }
        return pocket
    }
}
