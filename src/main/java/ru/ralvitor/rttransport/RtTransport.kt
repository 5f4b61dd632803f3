/*
 * Declares the transport's two ways of running and the observers told of readers. It either
 * follows the app's lifecycle after attachToLifecycle or is started and stopped by hand with
 * initialize and finalize. PcscReader is a data class, so two readers with the same name are
 * equal.
 */
package ru.ralvitor.rttransport

import android.app.Application
import android.content.Context

/**
 * The PC/SC transport to Ralvitor tokens (USB, Bluetooth, NFC, SPI): its life cycle and the
 * readers it offers.
 */
interface RtTransport {
    /** A PC/SC reader offered by the transport, by its name. */
    data class PcscReader(val name: String)

    /** Told when a reader appears or goes, on the main thread. */
    interface PcscReaderObserver {
        fun onReaderAdded(reader: PcscReader)
        fun onReaderRemoved(reader: PcscReader)
    }

    /**
     * Lets the process life cycle start and stop the transport (and, with [useAutoNfcHandling],
     * the activities' NFC handling); manual [initialize]/[finalize] are then refused.
     */
    fun attachToLifecycle(application: Application, useAutoNfcHandling: Boolean): Boolean

    /**
     * Undoes attachToLifecycle for the same Application.
     */
    fun detachFromLifecycle(application: Application): Boolean

    fun initialize(context: Context): Boolean

    fun finalize(context: Context): Boolean

    /** False if the observer was already added. */
    fun addPcscReaderObserver(observer: PcscReaderObserver): Boolean

    fun removePcscReaderObserver(observer: PcscReaderObserver)
}
