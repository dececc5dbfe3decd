/*
 * Decides whether the banner described in remote config should be shown, and remembers banners the
 * user has acted on. getRaspBanner parses the JSON and rejects it when versionLimit is under 70 or
 * its action type contains "Test". It then checks the banner against the actions stored in shared
 * preferences. Building a manager sets the shared companion callback, so a later instance replaces
 * an earlier one.
 */
package com.dev.proguap.di.billing

import android.content.SharedPreferences
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.RaspBanner
import com.google.gson.Gson
import com.telbera.share.remoteconfig.RemoteConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RaspBannerManager(actionDelete: () -> Unit) : KoinComponent {
    private val remoteConfig: RemoteConfig by inject()
    private val sharedPreferences: SharedPreferences by inject()

    init {
        actionOpenUrActionBanner = { url ->
            saveActionBanner(url)
            actionDelete()
        }
    }

    fun getRaspBanner(): RaspBanner? {
        val infoBannerRasp = remoteConfig.getStrValue("BANNER_RASP_INFO")
        // A parse exception and a null parse result both end in null.
        val raspBanner = try {
            Gson().fromJson(infoBannerRasp, RaspBanner::class.java)
        } catch (ex: Exception) {
            null
        } ?: return null

        if (raspBanner.versionLimit < 70)
            return null

        if (raspBanner.action.type.contains("Test")) {
            return null
        }

        getSaveActionCredits()?.forEach {
            // The trailing comma that saveActionBanner writes leaves an empty last element, which
            // is skipped here. For a type that is neither billing nor openUrl, any other entry
            // hides the banner.
            if (it.isBlank() && it.isEmpty())
                return@forEach
            if (raspBanner.action.type.contains("billing")) {
                when {
                    raspBanner.getBillingNotShow()?.contains(it, true) ?: false -> return null
                    raspBanner.getProductId() == it -> return null
                }
                return@forEach
            }
            if (raspBanner.action.type.contains("openUrl") && raspBanner.url != it)
                return@forEach
            return null
        }

        return raspBanner
    }

    private fun getSaveActionCredits(): MutableList<String>? {
        val credits = sharedPreferences.getString("BANNER_RASP_INFO", "")?.split(",")
        return credits?.toMutableList()
    }

    private fun saveActionBanner(productId: String) {
        val saveActions = getSaveActionCredits() ?: listOf()
        val newSaveActions = saveActions + listOf(productId)
        var actions = ""
        // For example, a stored "a," splits to [a, ""], and adding b writes "a,,b,".
        newSaveActions.forEach { action -> actions += "$action," }
        sharedPreferences.edit().putString("BANNER_RASP_INFO", actions).apply()
    }

    companion object {
        var actionOpenUrActionBanner: ((url: String) -> Unit)? = null
    }
}
