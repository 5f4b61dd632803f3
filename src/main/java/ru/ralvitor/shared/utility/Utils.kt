/*
 * Internal helpers for bit flags, main-thread posting and printing Result failures.
 */
package ru.ralvitor.shared.utility

import android.os.Handler
import android.os.Looper

internal infix fun Long.has(flag: Long): Boolean =
    this and flag != 0L

internal fun postToMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
}

internal fun <T> Result<T>.printFailure() {
    this.exceptionOrNull()?.printStackTrace()
}
