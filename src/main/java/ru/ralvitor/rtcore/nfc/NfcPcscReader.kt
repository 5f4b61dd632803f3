/*
 * Adapts an Android IsoDep tag to a reader. Construction injects an NfcPhysicalReader that shares
 * the lock state, the tag and the scope, marks a card as inserted and starts a connection
 * coroutine. Each transmitter connects when it is created and sends APDUs through transceive under
 * an OwnedLock. A TagLostException or TimeoutException from connect, transmit or close is reported
 * as a disconnection to every registered listener. Listeners are also told just before and just
 * after each transceive.
 */
package ru.ralvitor.rtcore.nfc

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import androidx.annotation.AnyThread
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import ru.ralvitor.rtcore.exception.pcsc.NfcException
import ru.ralvitor.rtcore.exception.pcsc.PcscException
import ru.ralvitor.rtcore.exception.pcsc.TimeoutException
import ru.ralvitor.rtcore.reader.AbstractPcscReader
import ru.ralvitor.rtcore.reader.PhysicalReader
import ru.ralvitor.rtcore.reader.card.Apdu
import ru.ralvitor.shared.utility.HangWatchdog
import ru.ralvitor.shared.utility.LazyString
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.OwnedLock

/**
 * Class is responsible for creation, first connection and all operations with [NfcPhysicalReader]
 */
class NfcPcscReader @Throws(PcscException::class) constructor(
    lockState: OwnedLock.LockState,
    val protocol: IsoDep,
    mainScope: CoroutineScope
) : AbstractPcscReader<NfcPcscReader.NfcPhysicalReader>() {

    /**
     * Each operation has its own lock owner and timeoutMillis: TRANSMIT uses TRANSMIT_TIMEOUT and
     * the others use HANG_TIMEOUT.
     */
    enum class Owners(override val timeoutMillis: Long) : OwnedLock.Owner {
        CLOSE(HANG_TIMEOUT),
        CONNECT(HANG_TIMEOUT),
        TRANSMIT(TRANSMIT_TIMEOUT.toLong()),
        IS_NFC_TAG_OUT_OF_RANGE(HANG_TIMEOUT)
    }

    override fun getReaderNamePrefix(): String = "Aktiv Ralvitor ECP NFC"

    interface Listener {
        /**
         * Called just before the `PhysicalReader.Transmitter.transmit()` call
         */
        fun beforeTransmit(reader: NfcPcscReader) {}

        /**
         * Called right after the `PhysicalReader.Transmitter.transmit()` call
         */
        fun onTransmitFinished(reader: NfcPcscReader) {}

        /**
         * Called when disconnect has detected
         */
        fun onReaderDisconnected(reader: NfcPcscReader)
    }

    /**
     * A copy-on-write list lets notify and setDisconnected iterate while other threads add
     * listeners, and addIfAbsent keeps each listener only once.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    inner class NfcPhysicalReader(
        private val lockState: OwnedLock.LockState,
        val protocol: IsoDep,
        private val scope: CoroutineScope
    ) : PhysicalReader {
        // Returns true if any step throws: taking the lock, the keep-alive APDU on a connected
        // tag, or a fresh connect. When the tag is not connected, it connects inside a hang
        // watchdog, and use closes the tag afterwards, so the probe leaves no new connection open.
        fun isNfcTagOutOfRange(maintainConnection: Boolean): Boolean =
            runCatching {
                OwnedLock(Owners.IS_NFC_TAG_OUT_OF_RANGE, lockState).use {
                    if (protocol.isConnected) {
                        if (maintainConnection) {
                            maintainConnection()
                        }
                    } else {
                        runNfcApiWatchdog(scope).use {
                            protocol.use {
                                connect(maintainConnection)
                            }
                        }
                    }
                }
            }.isFailure

        // The IsoDep timeout is set before connecting. Exceptions from connect or from the
        // keep-alive exchange reach the caller.
        fun connect(maintainConnection: Boolean) {
            OwnedLock(Owners.CONNECT, lockState).use {
                protocol.timeout = TRANSMIT_TIMEOUT
                protocol.connect()

                if (maintainConnection) {
                    maintainConnection()
                }
            }
        }

        private fun maintainConnection() {
            // Sends a GET DATA command and throws the response away. A lost tag shows up only as
            // the exception thrown by transceive.
            innerTransmit(Apdu.t1(
                0, Apdu.Ins.GET_DATA.mValue, 0x5f, 0x52).asByteBuffer())
        }

        private fun innerTransmit(apdu: ByteBuffer): ByteBuffer {
            notify { it.beforeTransmit(this@NfcPcscReader) }
            try {
                // A read-only buffer does not expose its backing array, which transceive needs.
                // Such a buffer is first copied into a newly allocated one.
                val commandBuffer = if (apdu.isReadOnly) {
                    ByteBuffer.allocate(apdu.limit()).put(apdu)
                } else {
                    apdu
                }

                // Only the transceive itself holds the TRANSMIT lock. The listener callbacks run
                // outside it.
                val response = OwnedLock(Owners.TRANSMIT, lockState).use {
                    protocol.transceive(commandBuffer.array())
                }

                return ByteBuffer.wrap(response)
            } finally {
                notify { it.onTransmitFinished(this@NfcPcscReader) }
            }
        }

        @Throws(NfcException::class)
        override fun openTransmitter(): NfcTransmitter {
            return NfcTransmitter()
        }

        inner class NfcTransmitter @Throws(NfcException::class) constructor() : PhysicalReader.Transmitter {
            init {
                // Because the constructor connects and exchanges the keep-alive APDU, a
                // transmitter exists only if the tag answered.
                runDisconnecting { connect(true) }
            }

            @Throws(NfcException::class)
            private fun <R> runDisconnecting(block: () -> R): R {
                try {
                    return block()
                } catch (e: Exception) {
                    // Only a lost tag or a timeout counts as a disconnection. Every failure is
                    // still rethrown, wrapped in NfcException.
                    if (e is TagLostException || e is TimeoutException) {
                        setDisconnected()
                    }
                    throw NfcException(e)
                }
            }

            @AnyThread
            @Throws(NfcException::class)
            override fun transmit(apdu: Apdu): ByteBuffer {
                return runDisconnecting { innerTransmit(apdu.asByteBuffer()) }
            }

            @Throws(NfcException::class)
            override fun close() {
                runDisconnecting { OwnedLock(Owners.CLOSE, lockState).use {
                    protocol.close()
                } }
            }
        }
    }

    init {
        injectPhysicalReader(NfcPhysicalReader(lockState, protocol, mainScope))

        insertCard()

        // The coroutine object is created here and no reference to it is kept.
        NfcConnectionCoroutine(mPhysicalReader, this, mainScope)
    }

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    private fun notify(receiver: (Listener) -> Unit) {
        listeners.forEach(receiver)
    }

    /**
     * Marks the reader as disconnected when a guarded NFC API call hangs
     */
    private fun runNfcApiWatchdog(scope: CoroutineScope) = HangWatchdog(scope, HANG_TIMEOUT) {
        // Logs the hang and then takes the same disconnection path as a lost tag.
        Logger.i(NfcPcscReader::class.qualifiedName, LazyString { "Disconnecting hung NFC reader ${this@NfcPcscReader}" })
        setDisconnected()
    }

    /**
     * Only logs and notifies listeners. It does not close the IsoDep tag.
     */
    fun setDisconnected() {
        Logger.i(NfcPcscReader::class.qualifiedName, LazyString { "Nfc card disconnect detected" })
        for (listener in listeners) {
            listener.onReaderDisconnected(this)
        }
    }
}
