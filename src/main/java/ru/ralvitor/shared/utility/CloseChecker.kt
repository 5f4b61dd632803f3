/*
 * A one-way closed flag that owners check before each call.
 */
package ru.ralvitor.shared.utility

import java.util.concurrent.atomic.AtomicBoolean

/** Remembers that its owner was closed; calls after that fail with IllegalStateException. */
class CloseChecker {
    /**
     * Atomic, so a close on one thread is seen by checks on any other; nothing resets it.
     */
    private val closed = AtomicBoolean(false)

    fun close() {
        closed.set(true)
    }

    fun throwIfClosed() {
        check(!closed.get()) { "Object is closed" }
    }
}
