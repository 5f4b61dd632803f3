/*
 * Builds and posts the app's system notifications on one shared channel. There are three kinds:
 * push notifications whose tap opens MainActivity with extras chosen from the payload, a
 * download-finished notification that opens a file URI, and a saved-PDF notification. Each builder
 * makes sure the channel exists before posting. Push notifications use the caller's id both as the
 * notification id and as the pending intent's request code, so cancelNotification can remove one
 * by that id.
 */
package com.example.zaltevio.presentation.feature.push.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.example.zaltevio.R
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_ACTION_BINDED_VALUE
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_ACTION_BLOCKED_VALUE
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_ACTION_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_ACTION_UNBLOCKED_VALUE
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_BODY_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_CERT_STATE_CHANGED_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_KID_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_TYPE_CERT_ID_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_TYPE_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_TYPE_OPERATIONS_ID_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_TYPE_OPERATIONS_NEW_KEY
import com.example.zaltevio.presentation.feature.push.PUSH_EVENT_USER_STATE_CHANGED_KEY

import kotlin.random.Random

/**
 * The one channel id used by every notification here; createNotificationChannel registers it and
 * each builder posts to it.
 */
private const val CHANNEL_ID = "ru.zaltevio.dssclient"

/**
 * Removes a notification by the id it was posted with, for example one from generateNotificationId
 * that was passed to createNotification.
 */
fun cancelNotification(ctx: Context, notifyId: Int) {
    val nMgr = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    nMgr.cancel(notifyId)
}

/**
 * Builds the tap intent first, then the notification. The title is the app name and the text is
 * the payload body, which stays null when the body is absent. Auto-cancel dismisses the
 * notification when it is tapped.
 */
fun createNotification(context: Context, notifyId : Int, data : Map<String, String> ) {
    val pendingIntent = createPendingIntent(context, notifyId, data)
    createNotificationChannel(context)
    val message: String? = data[PUSH_EVENT_BODY_KEY]
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(context.getString(R.string.app_name))
        .setContentText(message)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.ic_push_no_padding)
        .setAutoCancel(true)
        .build()
    val notificationManager = NotificationManagerCompat.from(context)
    // The null tag lets cancelNotification, which cancels by id alone, remove this notification.
    notificationManager.notify(null, notifyId, notification)
}


fun createNotificationChannel(context: Context) {
    // Channels exist from Android O on; below it a notification needs none.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    // Registering an existing channel id again creates no duplicate, so every builder can call
    // this before each post.
    val channel = NotificationChannel(
        CHANNEL_ID,
        context.getString(R.string.app_name),
        NotificationManager.IMPORTANCE_DEFAULT
    )
    val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
    (systemService as NotificationManager)
        .createNotificationChannel(channel)
}

/**
 * Chooses MainActivity extras by event type. A certificate change carries the certificate id
 * parsed to Int, or 0 when absent; for example, certificateID "42" gives
 * main_activity_new_cert_params = 42. A user state change carries the kid for the binded and
 * unblocked actions. New operations carry the transaction id. Any other type opens MainActivity
 * with no extras.
 */
fun createPendingIntent(context: Context, notifyId : Int, data : Map<String, String>) : PendingIntent {
    val pushEventType: String = data[PUSH_EVENT_TYPE_KEY] ?: ""
    val negativeId = ""
    val pushEventAction = data[PUSH_EVENT_ACTION_KEY] ?: ""
    val toMainActivity = Intent(context, MainActivity::class.java)
    // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the existing
    // task so MainActivity starts fresh and reads these extras.
    toMainActivity.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    when (pushEventType) {
        PUSH_EVENT_CERT_STATE_CHANGED_KEY -> {
            val newCertificateId = data[PUSH_EVENT_TYPE_CERT_ID_KEY]
            toMainActivity.putExtra("main_activity_new_cert_params", newCertificateId?.toInt() ?: 0)
        }
        PUSH_EVENT_USER_STATE_CHANGED_KEY -> {
            when (pushEventAction) {
                PUSH_EVENT_ACTION_BINDED_VALUE, PUSH_EVENT_ACTION_UNBLOCKED_VALUE -> {
                    toMainActivity.putExtra("main_activity_account_params", data[PUSH_EVENT_KID_KEY]
                        ?: "")
                }
            }
            // This is checked after the when above, so a blocked action still sends the account
            // key, but without a kid.
            if (pushEventAction == PUSH_EVENT_ACTION_BLOCKED_VALUE) {
                toMainActivity.putExtra("main_activity_account_params", "")
            }
        }
        PUSH_EVENT_TYPE_OPERATIONS_NEW_KEY -> {
            toMainActivity.putExtra("main_activity_new_docs_params", data[PUSH_EVENT_TYPE_OPERATIONS_ID_KEY] ?: negativeId)
        }

    }
    // The notification's id as request code keeps each notification's own extras.
    return PendingIntent.getActivity(
        context,
        notifyId,
        toMainActivity,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * Posts a download-finished notification with no title. Its text inserts the file name into a
 * string resource, and tapping it opens the file. The id comes from a time-seeded Random, as in
 * generateNotificationId, but it is not returned to the caller.
 */
fun Context.createNotification(name: String, uri: Uri) {
    val notifyId = Random(System.currentTimeMillis().toInt()).nextInt()
    val pendingIntent = createPendingIntent(uri)
    createNotificationChannel(this)
    val message: String = String.format(getString(R.string.dss_sdk_doc_download_success), name)
    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setContentText(message)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.ic_push_no_padding)
        .setAutoCancel(true)
        .build()
    val notificationManager = NotificationManagerCompat.from(this)
    notificationManager.notify(null, notifyId, notification)
}

/**
 * Opens the URI in any viewer for the MIME type that the content resolver reports, and grants that
 * viewer read access to the URI.
 */
@SuppressLint("WrongConstant")
fun Context.createPendingIntent(uri: Uri) : PendingIntent {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        setDataAndType(uri, contentResolver.getType(uri))
        // flags is assigned here, not added to, so the read grant is the intent's only flag.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    return PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Posts a notification with the caller's text whose tap views the URI as a PDF.
 * FLAG_CANCEL_CURRENT replaces any matching pending intent instead of updating it. NO_HISTORY
 * keeps the viewer out of the back stack once the user leaves it.
 */
fun createSaveDocsNotification(context: Context, textMessage: String, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    val pendingIntent: PendingIntent = PendingIntent
        .getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    createNotificationChannel(context)

    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(context.getString(R.string.app_name))
        .setContentText(textMessage)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.ic_push_no_padding)
        .setAutoCancel(true)
        .build()
    val notificationManager = NotificationManagerCompat.from(context)
    // The id is generated here and never returned, so the caller has no handle with which to
    // cancel this notification.
    notificationManager.notify(generateNotificationId(), notification)
}

/**
 * Seeds a new Random with the low 32 bits of the current time in milliseconds and returns its
 * first Int, which may be negative.
 */
fun generateNotificationId() = Random(System.currentTimeMillis().toInt()).nextInt()
