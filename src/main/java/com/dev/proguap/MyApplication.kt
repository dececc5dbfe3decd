/*
 * Sets up app-wide services when the process starts and refreshes stored login state. It registers
 * a VK token-expiry handler and configures Fresco's image pipeline. For a user stored as
 * authenticated, it enqueues background work and prefetches data on an IO coroutine. It then
 * starts Koin, runs a throttled background re-login, initialises Yandex ads and subscribes to a
 * Firebase topic. Each step reads the stored user through Utils.loadUser.
 */
package com.dev.proguap

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Fragments.profileFragment.ProfileFragment
import com.dev.proguap.Utils.Utils
import com.dev.proguap.Utils.ads.AdYandexManager
import com.dev.proguap.di.mainModule
import com.dev.proguap.obj.User
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.telbera.freedom.client.FreedomDataModule
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKTokenExpiredHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application() {

    /**
     * When VK reports an expired token, logout runs only if the stored user is marked
     * authenticated, so an already logged-out user is left alone.
     */
    private val tokenTracker = object : VKTokenExpiredHandler {
        override fun onTokenExpired() {
            val is_Auth = Utils(applicationContext).loadUser().is_auth
            if (is_Auth) {
                ProfileFragment.logout(applicationContext)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        VK.addTokenExpiredHandler(tokenTracker)

        Fresco.initialize(
            this, ImagePipelineConfig.newBuilder(
                this
            )
                .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())

                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build()
        )

        val utils = Utils(applicationContext)
        val is_Auth = utils.loadUser().is_auth
        if (is_Auth) {
            MainIntentService.enqueueWork(applicationContext, Intent())
            // The coroutine is launched without being awaited, so onCreate continues at once; both
            // callbacks are empty, so their results are ignored here.
            CoroutineScope(Dispatchers.IO).launch {
                val serverSuai = SUAIIDServer(applicationContext)

                Server(applicationContext).GetMaterials {
                }

                // News is requested only when the user's saved page does not map to R.id.news.
                if (User.getPageRes(utils.loadUser().page) != R.id.news) {
                    serverSuai.getNewsResponseRepository {
                    }
                }

                utils.loadAllData()
            }
        }

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@MyApplication)
            modules(mainModule, FreedomDataModule.create())
        }

        initialAuth(applicationContext)
        val yan = AdYandexManager()
        yan.init(applicationContext)

        FirebaseApp.initializeApp(applicationContext)
        Firebase.messaging.subscribeToTopic("freedom_topic")
    }


    /**
     * Re-logs in only when both stored credentials are non-empty and at least TIME_RE_AUTH ms have
     * passed since the last attempt. For example, a gap of 13 h is 46,800,000 ≥ 43,200,000, so
     * AuthGuap runs; a gap of 5 h skips it.
     */
    private fun initialAuth(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val utils = Utils(applicationContext)
            val user = utils.loadUser()

            if (user.prologin != "" && user.propass != "") {
                if (System.currentTimeMillis() - user.timeStampAuth >= TIME_RE_AUTH) {
                    Server(context)
                        .AuthGuap(user.prologin, user.propass, object : Server.OnAuthListener {
                            override fun OnAuth(is_Auth: Boolean) {
                                Log.e(javaClass.simpleName, "auth pro.guap")
                                // The user is reloaded so that fields saved meanwhile are kept.
                                // The timestamp is stamped whatever is_Auth is, so a failed login
                                // also waits the full interval.
                                val user_local = utils.loadUser()
                                user_local.timeStampAuth = System.currentTimeMillis()
                                utils.saveUser(user_local)
                            }
                        })
                }
            }
        }
    }

    companion object {
        // Minimum interval between automatic re-authentications (12 hours)
        private const val TIME_RE_AUTH = 43_200_000
    }
}
