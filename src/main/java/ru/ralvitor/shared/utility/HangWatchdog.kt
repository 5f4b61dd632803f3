/*
 * Starts a timer coroutine at construction, and close stops it.
 */
package ru.ralvitor.shared.utility

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls [onHang] (in [scope]) if it is not closed within [timeoutMillis] of its creation: wraps a
 * call that may block for good.
 */
class HangWatchdog(scope: CoroutineScope, timeoutMillis: Long, onHang: () -> Unit) : Closeable {
    private val job = scope.launch {
        // delay is cancellable, so a close before the timeout ends the job here and onHang never
        // runs; a close after onHang has run changes nothing.
        delay(timeoutMillis)
        onHang()
    }

    override fun close() {
        job.cancel()
    }
}
