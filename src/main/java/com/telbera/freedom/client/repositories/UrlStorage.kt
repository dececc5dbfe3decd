/*
 * Keeps a URL in SharedPreferences and also reads one from remote config as JSON. saveMainURL
 * writes the local pair. getUrlData reads both sources, treats a missing or unparseable one as
 * absent, and returns whichever has the later time.
 */
package com.telbera.freedom.client.repositories

import android.content.SharedPreferences
import com.telbera.freedom.client.data.UrlData
import com.telbera.share.remoteconfig.RemoteConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class UrlStorage(
    private val sharedPreferences: SharedPreferences,
    private val remoteConfig: RemoteConfig
) {
    fun saveMainURL(data: UrlData) {
        sharedPreferences
            .edit()
            .putString(MAIN_URL_KEY, data.url)
            .apply()
        // The time is written in a separate asynchronous edit, so the URL and its time are not
        // committed together.
        sharedPreferences
            .edit()
            .putLong(MAIN_URL_WHEN_UPDATE, data.time)
            .apply()
    }

    fun getUrlData(): UrlData? {
        val localData = this.getLocalUrlData()
        val remoteData = this.getRemoteUrlData()
        return when {
            localData == null -> remoteData
            remoteData == null -> localData
            // Local wins only when it is strictly newer: with local 100 and remote 100, remote is
            // returned.
            localData.time > remoteData.time -> localData
            else -> remoteData
        }
    }

    private fun getRemoteUrlData(): UrlData? {
        val d = remoteConfig.getStrValue(REMOTE_CONFIG_KEY)
        val res = try {
            // Any decoding failure yields null, which leaves the local copy as the result.
            Json.Default.decodeFromString<UrlData>(d)
        } catch (ex: Exception) {
            null
        }
        return res
    }

    private fun getLocalUrlData(): UrlData? {
        return try {
            val res = sharedPreferences.getString(MAIN_URL_KEY, null) ?: return null
            // A URL saved without its time reads as time 0, so it loses to any remote copy with a
            // positive time.
            val time = sharedPreferences.getLong(MAIN_URL_WHEN_UPDATE, 0)
            UrlData(res, time)
        } catch (th: Exception) {
            th.printStackTrace()
            null
        }
    }

    companion object {
        private const val REMOTE_CONFIG_KEY = "freedom_url"
        private const val MAIN_URL_KEY = "main_url"
        private const val MAIN_URL_WHEN_UPDATE = "main_url_time_update"
    }
}
