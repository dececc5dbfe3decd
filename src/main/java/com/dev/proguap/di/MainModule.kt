/*
 * Koin module that registers app-wide singletons: a private SharedPreferences file,
 * Firebase-backed remote config and analytics behind their interfaces, and the auth manager. With
 * createdAtStart false, each instance is built on first request and then reused.
 */
package com.dev.proguap.di

import android.content.Context
import android.content.SharedPreferences
import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.di.analytics.AnalyticsSenderFirebaseImpl
import com.telbera.comparedelivery.data.analytics.AnalyticsSender
import com.telbera.share.remoteconfig.RemoteConfig
import com.telbera.share.remoteconfig.RemoteConfigFirebaseImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Name of the SharedPreferences file opened below.
 */
private const val userProperties = "USER_PROPERTIES"

val mainModule = module(createdAtStart = false) {
    single<SharedPreferences> {
        androidContext().getSharedPreferences(userProperties, Context.MODE_PRIVATE)
    }
    single<RemoteConfig> {
        RemoteConfigFirebaseImpl()
    }
    single<AnalyticsSender> {
        AnalyticsSenderFirebaseImpl(androidApplication())
    }
    single<ProGuapAuthManager> { ProGuapAuthManager(androidContext()) }
}
