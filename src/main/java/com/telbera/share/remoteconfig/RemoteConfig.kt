package com.telbera.share.remoteconfig

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

interface RemoteConfig {
    /**
     * Runs activateCode only when the named value reads as boolean true.
     */
    fun check(configName: String, activateCode: () -> Unit)
    fun getStrValue(name: String): String
    /**
     * Parses the named JSON value as [type], e.g. object : TypeToken<Item>() {}.type, since T itself
     * is erased; null when it does not parse.
     */
    fun <T> getValue(name: String, type: Type): T
    fun getIntValue(name: String): Int
    fun observeLoad(): Flow<Boolean>
}
