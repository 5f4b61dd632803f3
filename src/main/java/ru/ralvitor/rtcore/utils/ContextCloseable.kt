/*
 * Resources bound to a Context are released through close, and safeClose is the variant that lets
 * no Exception out.
 */
package ru.ralvitor.rtcore.utils

import android.content.Context

/** Something that holds resources tied to a [Context] (receivers, devices, sockets). */
interface ContextCloseable {
    fun close(context: Context)

    /** [close] whose failure is only printed, for shutdown paths that must go on. */
    fun safeClose(context: Context) {
        try {
            close(context)
        } catch (e: Exception) {
            // Only Exception is caught, so an Error thrown by close still propagates.
            e.printStackTrace()
        }
    }
}
