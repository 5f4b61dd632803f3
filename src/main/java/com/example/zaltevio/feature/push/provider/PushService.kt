/*
 * Receives Firebase Cloud Messaging callbacks and forwards message data and token refreshes to an
 * injected IPushMessageHandler, which is released when the service is destroyed.
 */
package com.example.zaltevio.feature.push.provider

import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.feature.push.IPushMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

class PushService : FirebaseMessagingService() {

  @Inject
  lateinit var messageHandler: IPushMessageHandler

  override fun onCreate() {
        super.onCreate()
        // Injection must run here, before any callback reads the lateinit messageHandler.
        DI.app.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageHandler.release()
    }

  override fun onMessageReceived(message: RemoteMessage) {
    messageHandler.handleMessage(message.data)
  }

  override fun onNewToken(token: String) {
    messageHandler.updatePushToken(token)
  }
}
