/*
 * Android allows foreground dispatch only while the activity is resumed, so an app pairs
 * enableNfcForegroundDispatch with onResume and disableNfcForegroundDispatch with onPause.
 */
package ru.ralvitor.rttransport

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter

/**
 * Manual NFC handling for apps that do not let [RtTransport.attachToLifecycle] do it: foreground
 * dispatch for an activity and the tag intents it receives.
 */
interface RtTransportExtension {
    fun enableNfcForegroundDispatch(activity: Activity): Boolean

    fun disableNfcForegroundDispatch(activity: Activity): Boolean

    fun getNfcIntentFilters(): Array<IntentFilter>

    fun getNfcTagTechLists(): Array<Array<String>>

    fun handleNfcIntent(intent: Intent): Boolean
}
