/*
 * Lets one thread at a time hold a shared LockState. Constructing an OwnedLock waits until the
 * owner stack is empty or its top entry belongs to the calling thread, then pushes the new owner.
 * close pops the top entry. Both steps wake all waiters, and locks must be closed in reverse order
 * of creation.
 */
package ru.ralvitor.shared.utility

import java.io.Closeable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class OwnedLock(newOwner: OwnedLock.Owner, private val lockState: OwnedLock.LockState) :
    Closeable {
    interface Owner {
        val timeoutMillis: Long
    }

    internal object NoneOwner : Owner {
        override val timeoutMillis = 0L
    }

    class LockState {
        internal val lock = ReentrantLock()
        internal val ownerChangedCondition: Condition = lock.newCondition()
        internal val owners = mutableListOf<OwnerData>()
    }

    internal data class OwnerData(val owner: Owner) {
        /**
         * Set to the constructing thread; because it is declared in the body, data-class equality
         * ignores it.
         */
        val thread: Thread = Thread.currentThread()
    }

    init {
        lockState.run {
            CloseableLock(lock).use {
                val newOwnerData = OwnerData(newOwner)
                // Ждём, пока текущий владелец не станет None или не окажется владельцем из этого же потока
                while (true) {
                    val currentOwnerData = owners.lastOrNull() ?: OwnerData(NoneOwner)
                    if (currentOwnerData.owner == NoneOwner || currentOwnerData.thread == Thread.currentThread())
                        break
                    // Waits using the current owner's timeout, which restarts in full on each pass
                    // of the loop; a zero timeout fails at once.
                    if (!ownerChangedCondition.await(currentOwnerData.owner.timeoutMillis, TimeUnit.MILLISECONDS))
                        throw TimeoutException("$newOwnerData waiting exceeded timeout ${currentOwnerData.owner.timeoutMillis} millis for current $currentOwnerData")
                }
                owners.add(newOwnerData)
                ownerChangedCondition.signalAll()
            }
        }
    }

    override fun close() {
        lockState.run {
            CloseableLock(lock).use {
                owners.removeLast()
                ownerChangedCondition.signalAll()
            }
        }
    }
}
