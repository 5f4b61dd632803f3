/*
 * Asks Firebase Messaging for the current push token and reports it through onSuccess, or the
 * failure through onError.
 */
package com.example.zaltevio.feature.push.provider

import com.example.zaltevio.presentation.feature.push.IPushTokenResolver
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenResolver : IPushTokenResolver {

  override fun getPushToken(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
    // The token Task completes asynchronously, so getPushToken returns before either callback
    // runs.
    FirebaseMessaging.getInstance().token
      .addOnSuccessListener {
        onSuccess(it)
      }
      .addOnFailureListener {
        onError(it)
      }
  }

  override fun release() {

  }

}
