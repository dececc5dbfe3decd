package com.telbera.share.remoteconfig

import kotlinx.coroutines.flow.Flow

interface RemoteConfig {
    /**
     * Runs activateCode only when the named value reads as boolean true.
     */
    fun check(configName: String, activateCode: () -> Unit)
    fun getStrValue(name: String): String
    fun <T> getValue(name: String): T
    fun getIntValue(name: String): Int
    fun observeLoad(): Flow<Boolean>
}
