/*
 * Ties the transport's doInitialize and doFinalize to a lifecycle's start and stop, always with
 * the application context so that no activity is held.
 */
package ru.ralvitor.rttransport

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs the transport while the app's process is started (visible), stops it when it is not. */
internal class RtTransportProcessLifecycleObserver(
    private val application: Application,
    private val transport: AbstractRtTransport
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        transport.doInitialize(application.applicationContext)
    }

    /**
     * Stop mirrors start, and because the lifecycle alternates between the two, each doInitialize
     * is followed by one doFinalize.
     */
    override fun onStop(owner: LifecycleOwner) {
        transport.doFinalize(application.applicationContext)
    }
}
