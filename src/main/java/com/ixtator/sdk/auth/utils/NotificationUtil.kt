/*
 * Posts a notification for a saved document that opens the document when tapped.
 * createNotification builds a view PendingIntent for the Uri and makes sure the channel exists on
 * Android 8 and later. It then posts an auto-cancelling notification on that channel under a
 * random id.
 */
package com.ixtator.sdk.auth.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.ixtator.sdk.R

import kotlin.random.Random

private const val DSS_CHANNEL_ID = "com.ixtator.sdk"

/**
 * Показывать нотификацию для сохраненного на
 * устройстве документа
 */
fun Context.createNotification(textMessage: String, uri: Uri) {
    // случайный айди уведомления
    val notificationId = Random(System.currentTimeMillis().toInt()).nextInt()
    val pendingIntent = createPendingIntent(uri)
    // Channels exist only from Android 8 (O); creating an existing channel again does not
    // duplicate it, so this runs on every call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel()
    }

    val notification = NotificationCompat.Builder(this, DSS_CHANNEL_ID)
        .setContentText(textMessage)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.ic_dss_sdk_download_dark)
        .setAutoCancel(true)
        .build()

    with(NotificationManagerCompat.from(this)) {
        // A new random id per call means each document gets its own notification instead of
        // replacing the previous one.
        notify(null, notificationId, notification)
    }
}

/**
 * Registers the channel that every notification from createNotification is posted to, named by
 * R.string.dss_sdk_name.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun Context.createNotificationChannel() {
    val channel = NotificationChannel(
        DSS_CHANNEL_ID,
        getString(R.string.dss_sdk_name),
        NotificationManager.IMPORTANCE_DEFAULT
    )
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
}

fun Context.createPendingIntent(uri: Uri): PendingIntent {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // The MIME type comes from the content resolver and can be null when it is unknown.
    intent.setDataAndType(uri, contentResolver.getType(uri))
    // Lets the app that handles ACTION_VIEW read the content Uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // Intents are matched by action, data and type, so different Uris get separate PendingIntents
    // even though the request code is always 0.
    val flags =
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    return PendingIntent.getActivity(
        this,
        0,
        intent,
        flags
    )
}
