/*
 * Follows every activity of the application, and only the resume and pause callbacks do any work;
 * the others are empty.
 */
package ru.ralvitor.rttransport

import android.app.Activity
import android.app.Application
import android.nfc.NfcAdapter
import android.os.Bundle

/**
 * NFC foreground dispatch for whichever activity is resumed; a tag intent the activity was
 * (re)started with is handed to the transport.
 */
internal class RtTransportNfcLifecycleCallbacks(
    private val application: Application,
    private val transport: AbstractRtTransport
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        transport.doEnableNfcForegroundDispatch(activity)
        val intent = activity.intent
        // A null intent gives a null action, which is not in NFC_ACTIONS, so nothing is handed on.
        if (intent?.action in NFC_ACTIONS) {
            transport.doHandleNfcIntent(intent)
        }
    }

    /**
     * Android requires foreground dispatch to be turned off before the activity's pause completes.
     */
    override fun onActivityPaused(activity: Activity) {
        transport.doDisableNfcForegroundDispatch(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        /**
         * Any of the three discovery actions counts, so a tag intent from a manifest filter is
         * handled whichever kind of filter started the activity.
         */
        val NFC_ACTIONS = setOf(
            NfcAdapter.ACTION_NDEF_DISCOVERED,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            NfcAdapter.ACTION_TAG_DISCOVERED
        )
    }
}
