/*
 * Backs RemoteConfig with Firebase Remote Config. Construction applies optional defaults and an
 * hourly minimum fetch interval, then starts one fetch-and-activate. The outcome of that fetch
 * goes to a conflated channel, which observeLoad exposes as a Flow. Getters read whatever values
 * are active at call time, so reads made before activation completes may see only defaults.
 */
package com.telbera.share.remoteconfig

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

class RemoteConfigFirebaseImpl(
    private val defaultRes: Int? = null
): RemoteConfig {

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * The channel starts at false and keeps only its latest value, so a late collector sees just
     * the most recent load outcome.
     */
    private val loadChannel = ConflatedBroadcastChannel<Boolean>(false)
    
    init {
        if (defaultRes != null) firebaseRemoteConfig.setDefaultsAsync(defaultRes)

        val configSetting = FirebaseRemoteConfigSettings
            .Builder()
            .setMinimumFetchIntervalInSeconds(60 * 60)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSetting)
        synchronyze()
    }

    override fun check(configName: String, activateCode: () -> Unit) {
        val feature =
            firebaseRemoteConfig
                .getValue(configName)
                .asBoolean()

        if (feature)
            activateCode()
    }

    override fun getStrValue(name: String): String {
        return firebaseRemoteConfig.getString(name)
    }

    override fun <T> getValue(name: String, type: Type): T {
        val data =  firebaseRemoteConfig.getValue(name).asString()
        return try {
            // Any parse failure becomes null, returned through an unchecked cast to T.
            Gson().fromJson(data, type)
        }catch (exct: Exception) {
            null
        } as T
    }

    override fun getIntValue(name: String): Int {
        return firebaseRemoteConfig.getLong(name).toInt()
    }

    override fun observeLoad() = loadChannel.asFlow()

    private fun synchronyze() {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) Log.d("RemoteConfig", "success load data")
                else Log.d("RemoteConfig", "no success load data")
                // send suspends and the Task listener does not, so the result is sent from a new
                // Main-dispatcher coroutine.
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    loadChannel.send(task.isSuccessful)
                }
            }
    }

    companion object {
        /**
         * Reified T allows T::class.java, which carries no generic type arguments. As in getValue,
         * parse failures yield null.
         */
        inline fun <reified T> String.toObject(): T {
            return try {
                val gson = Gson()
                gson.fromJson(this, T::class.java)
            }catch (exct: Exception) {
                null
            } as T
        }
    }
}
