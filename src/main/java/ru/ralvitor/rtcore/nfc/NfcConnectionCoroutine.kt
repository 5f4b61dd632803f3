/*
 * Polls the NFC tag while the reader is idle and marks the reader disconnected once the tag is out
 * of range. As a registered listener, it cancels its polling job before each transmit and on
 * disconnect, then starts a fresh job after each transmit finishes. Polling runs two tickers on
 * Dispatchers.IO: a frequent discovery check and a much slower idle-connection check.
 */
package ru.ralvitor.rtcore.nfc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.tickerFlow

class NfcConnectionCoroutine(
    private val physicalReader: NfcPcscReader.NfcPhysicalReader,
    private val reader: NfcPcscReader,
    private val mainScope: CoroutineScope
) : NfcPcscReader.Listener {
    private val discoveryTicker = tickerFlow(DISCOVERY_TIMEOUT)
    private val idleConnectionTicker = tickerFlow(IDLE_CONNECTION_DISCONNECT_TIMEOUT)

    private var tickersJob = mainScope.launch { startTickers() }

    init {
        reader.addListener(this)
    }

    override fun beforeTransmit(reader: NfcPcscReader) {
        tickersJob.cancel()
    }

    override fun onReaderDisconnected(reader: NfcPcscReader) {
        tickersJob.cancel()
    }

    override fun onTransmitFinished(reader: NfcPcscReader) {
        tickersJob.cancel()
        // Cancelling first keeps at most one polling job alive, even on repeated calls.
        tickersJob = mainScope.launch { startTickers() }
    }

    private suspend fun startTickers() {
        withContext(Dispatchers.IO) {
            // Both tickers are children of withContext, so cancelling tickersJob stops both at
            // once.
            launch {
                discoveryTicker.collect {
                    Logger.d(NfcConnectionCoroutine::class.qualifiedName) { "Discover NFC card" }
                    if (physicalReader.isNfcTagOutOfRange(false)) {
                        reader.setDisconnected()
                    }
                }
            }
            launch {
                idleConnectionTicker.collect {
                    Logger.d(NfcConnectionCoroutine::class.qualifiedName) { "Maintaining idle NFC connection" }
                    if (physicalReader.isNfcTagOutOfRange(true)) {
                        reader.setDisconnected()
                    }
                }
            }
        }
    }
}
