/*
 * Koin module providing one shared UrlStorage, built from SharedPreferences and RemoteConfig that
 * other modules must supply, and one FreedomDataInteractor using it.
 */
package com.telbera.freedom.client

import com.telbera.freedom.client.repositories.UrlStorage
import com.telbera.share.remoteconfig.RemoteConfig
import android.content.SharedPreferences
import org.koin.dsl.module

object FreedomDataModule {

    fun create() = module {
        single { UrlStorage(get<SharedPreferences>(), get<RemoteConfig>()) }
        single { FreedomDataInteractor(get<UrlStorage>()) }
    }

}
