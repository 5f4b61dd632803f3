/*
 * Runs each acquire, get and release of CounterStore under one lock on the store instance, so
 * calls from separate threads never overlap.
 */
package ru.ralvitor.shared.utility.store

import androidx.core.util.Consumer
import androidx.core.util.Supplier

class SynchronizedCounterStore<T : Any>(
    supplier: Supplier<T>, releaseConsumer: Consumer<T>
) : CounterStore<T>(supplier, releaseConsumer) {

    override fun acquire(): T {
        // Locking on this also blocks outside code that synchronizes on the same store.
        synchronized(this) {
            return super.acquire()
        }
    }

    override fun get(): T {
        synchronized(this) {
            return super.get()
        }
    }

    override fun release() {
        synchronized(this) {
            super.release()
        }
    }
}
