/*
 * Scopes holding a Lock to the life of one object.
 */
package ru.ralvitor.shared.utility

import java.io.Closeable
import java.util.concurrent.locks.Lock

/** Holds [lock] from construction until [close], for try-with-resources and `use`. */
class CloseableLock(private val lock: Lock) : Closeable {
    init {
        // The constructor blocks until the lock is free.
        lock.lock()
    }

    override fun close() {
        lock.unlock()
    }
}
