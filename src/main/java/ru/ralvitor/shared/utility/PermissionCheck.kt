/*
 * Runs a suspending block once a runtime permission is granted, checking for it on a ticker.
 */
package ru.ralvitor.shared.utility

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

const val PERMISSION_CHECK_TIMEOUT_MS = 2000L

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun CoroutineScope.runWithPermission(
    context: Context,
    permission: String,
    checkTimeoutMs: Long = PERMISSION_CHECK_TIMEOUT_MS,
    block: suspend () -> Unit
): Job {
    return this.launch {
        val applicationContext = context.applicationContext
        // Checks at once, then every checkTimeoutMs, until the permission is granted or the
        // returned Job is cancelled.
        tickerFlow(checkTimeoutMs, 0L).collect {
            if (applicationContext.hasPermission(permission)) {
                block()
                // Cancels this coroutine so the block runs only once.
                cancel()
            }
        }
    }
}
