/*
 * Splits the transport into public calls and do* methods that do the work, so
 * RtTransportProcessLifecycleObserver and RtTransportNfcLifecycleCallbacks can drive it without
 * the public calls' checks. The file-level values are what an NFC foreground dispatch takes: the
 * PendingIntent flags, the intent filters and the tech lists.
 */
package ru.ralvitor.rttransport

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build
import ru.ralvitor.shared.utility.isAndroidAtLeast

/**
 * The transport's work without the checks of the public calls; the life-cycle observers call it
 * directly.
 */
abstract class AbstractRtTransport : RtTransport, RtTransportExtension {
    abstract fun doInitialize(context: Context): Boolean

    abstract fun doFinalize(context: Context)

    abstract fun doEnableNfcForegroundDispatch(activity: Activity): Boolean

    abstract fun doDisableNfcForegroundDispatch(activity: Activity): Boolean

    abstract fun doHandleNfcIntent(intent: Intent): Boolean
}

/** The NFC system fills the dispatch intent with the tag, so it must be mutable from Android 12 on. */
internal val PENDING_INTENT_FLAGS: Int =
    if (isAndroidAtLeast(Build.VERSION_CODES.S)) PendingIntent.FLAG_MUTABLE else 0

/** Tokens are ISO-DEP (ISO 14443-4) tags. */
internal val NFC_FOREGROUND_DISPATCH_FILTERS: Array<IntentFilter> =
    arrayOf(IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED))

/**
 * Android ANDs the techs within an inner array and ORs the outer array, so with one single-entry
 * array only tags with IsoDep match.
 */
internal val NFC_TECH_LISTS: Array<Array<String>> = arrayOf(arrayOf(IsoDep::class.java.name))
