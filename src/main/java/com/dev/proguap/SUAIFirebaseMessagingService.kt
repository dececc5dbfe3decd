/*
 * Receives Firebase Cloud Messaging pushes and passes each message's data map to the
 * FreedomDataInteractor that Koin injects lazily on first use; a new token is only handed to the
 * base class.
 */
package com.dev.proguap

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telbera.freedom.client.FreedomDataInteractor

import org.koin.android.ext.android.inject

class SUAIFirebaseMessagingService : FirebaseMessagingService(){

    private val freedomDataInteractor: FreedomDataInteractor by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        freedomDataInteractor.setNotificationData(message.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}
