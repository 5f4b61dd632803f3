/*
 * All output goes through one private log method that checks the level first, so a filtered
 * message is never built.
 */
package ru.ralvitor.shared.utility

import android.util.Log

/**
 * Logcat output of the PC/SC stack. A message is a [LazyString], built only when its level is
 * printed: INFO and above by default, everything from VERBOSE on after [setDebugLogLevel].
 */
object Logger {
    /**
     * Volatile, so a level change made on one thread reaches logging on every thread.
     */
    @Volatile
    private var minLevel = Log.INFO

    @JvmStatic
    fun setDebugLogLevel() {
        // Nothing in this object sets the level back to INFO.
        minLevel = Log.VERBOSE
    }

    @JvmStatic
    fun shallLog(level: Int): Boolean = level >= minLevel

    @JvmStatic
    fun v(tag: String?, content: LazyString) = log(Log.VERBOSE, tag, null, content)

    @JvmStatic
    fun v(tag: String?, t: Throwable?, content: LazyString) = log(Log.VERBOSE, tag, t, content)

    @JvmStatic
    fun d(tag: String?, content: LazyString) = log(Log.DEBUG, tag, null, content)

    @JvmStatic
    fun d(tag: String?, t: Throwable?, content: LazyString) = log(Log.DEBUG, tag, t, content)

    @JvmStatic
    fun i(tag: String?, content: LazyString) = log(Log.INFO, tag, null, content)

    @JvmStatic
    fun i(tag: String?, t: Throwable?, content: LazyString) = log(Log.INFO, tag, t, content)

    @JvmStatic
    fun w(tag: String?, content: LazyString) = log(Log.WARN, tag, null, content)

    @JvmStatic
    fun w(tag: String?, t: Throwable?, content: LazyString) = log(Log.WARN, tag, t, content)

    @JvmStatic
    fun e(tag: String?, content: LazyString) = log(Log.ERROR, tag, null, content)

    @JvmStatic
    fun e(tag: String?, t: Throwable?, content: LazyString) = log(Log.ERROR, tag, t, content)

    private fun log(level: Int, tag: String?, t: Throwable?, content: LazyString) {
        if (!shallLog(level)) return
        // A throwable's stack trace is appended after a newline, in the same log entry.
        val message = if (t == null) content.get() else content.get() + '\n' + Log.getStackTraceString(t)
        // A null tag falls back to one fixed tag.
        Log.println(level, tag ?: "Ralvitor", message)
    }
}
