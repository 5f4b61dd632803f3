/*
 * Callbacks SyncManager calls, in subscription order, at a sync's start and end and for alerts
 * during it; only the alert callback is optional.
 */
package com.example.zaltevio.app.sync

/**
 * Listens to the syncs SyncManager runs.
 */
interface SyncSubscribe {
    fun onStartSync()

    fun onEndSuccessSync()

    fun onEndErrorSync(error: SyncError)

    /**
     * Something the user must be told about even though the sync went on.
     */
    fun callShowErrorEvents(syncError: SyncError) {}
}
