/*
 * Turns an incoming push payload into a system notification, a background sync and an in-app
 * broadcast, and sends new push tokens to the auth interactor on an IO coroutine scope.
 * handleMessage first posts the notification, then starts a sync only when the SDK is not in the
 * foreground. If the main activity is in front, it then broadcasts the notification id and event
 * type, which UpdateFormByPushReceiver passes on to the current fragment. release cancels the
 * shared scope, so token updates launched after that do not run.
 */
package com.example.zaltevio.presentation.feature.push

import android.content.Intent

import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.domain.interactor.auth.AuthInteractor
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.isMainActivityForeground
import com.example.zaltevio.presentation.base.isSDKOnForeground
import com.example.zaltevio.presentation.feature.push.notification.createNotification
import com.example.zaltevio.presentation.feature.push.notification.generateNotificationId

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DefaultPushMessageHandler @Inject constructor(
    private val context: ContextResource,
    private val authInteractor: AuthInteractor,
    private val syncManager: SyncManager,
) : IPushMessageHandler {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun updatePushToken(token: String?) {
        token?.let {
            scope.launch {
                authInteractor.updateDeviceInfo(it)
            }
        }
    }

    override fun handleMessage(message: Map<String, String>?) {
        // A payload needs a non-empty event type, otherwise nothing is shown, synced or broadcast.
        if (!message.isNullOrEmpty() && message[PUSH_EVENT_TYPE_KEY]?.isNotEmpty() == true) {
            val notificationId = generateNotificationId()
            createNotification(context, notificationId, message)
            if (!isSDKOnForeground(context)) {
                syncManager.runSync()
            }
            if (isMainActivityForeground(context)) {
                val intent = Intent()
                intent.action = PUSH_EVENT_BROADCAST_KEY
                intent.putExtra(PUSH_EVENT_NOTIFICATION_ID, notificationId)
                intent.putExtra(PUSH_EVENT_NOTIFICATION_KEY, message[PUSH_EVENT_TYPE_KEY])
                // Setting the package limits delivery of the broadcast to this app's own
                // receivers.
                intent.`package` = context.getPackageName()
                context.sendBroadcast(intent)
            }
        }
    }

    override fun release() {
        scope.cancel()
    }

}
