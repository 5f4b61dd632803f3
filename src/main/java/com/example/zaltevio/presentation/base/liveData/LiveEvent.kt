/*
 * Wraps every observer in an ObserverWrapper that forwards a value only when setValue flagged it
 * as pending. Each value set after an observer registered therefore reaches it once, and
 * LiveData's redelivery on reactivation is dropped. The observers set tracks the wrappers so that
 * setValue can flag them and removeObserver can find them. Everything runs on the main thread.
 */
package com.example.zaltevio.presentation.base.liveData

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-shot events: each value set is delivered once to every observer registered at
 * that time, and a new observer does not receive a value set before it subscribed.
 */
class LiveEvent<T> : MediatorLiveData<T>() {

    /**
     * Holds wrappers, not caller observers; an observer registered twice gets two wrappers and
     * receives each value twice.
     */
    private val observers = mutableSetOf<ObserverWrapper<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        // The wrapper is tracked before LiveData sees it, so a value set right after observe is
        // flagged for it.
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // LiveData itself passes wrappers (for example when the owner is destroyed), while callers
        // pass their original observer; both forms are handled.
        if (observer is ObserverWrapper && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                // Stops at the first match, so one call removes one registration of a repeated
                // observer.
                break
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Flagging comes before super.setValue dispatches, so each active wrapper forwards this
        // value once. postValue ends in setValue on the main thread, so posted values are covered
        // too.
        observers.forEach { it.newValue() }
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {

        private var pending = false

        /**
         * A redelivery without a new setValue, such as when the owner restarts, finds pending
         * false and is swallowed.
         */
        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun newValue() {
            pending = true
        }
    }
}
