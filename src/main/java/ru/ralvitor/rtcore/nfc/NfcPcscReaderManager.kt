/*
 * Turns NFC intents into PC/SC readers. handleNfcIntent extracts the ISO-DEP tag, and on an IO
 * coroutine reports any previous reader removed. It then builds a new reader, registers itself as
 * that reader's listener, stores it and reports it added. The single stored reader is the shared
 * state, guarded by this object's monitor. It is cleared by the reader's own disconnect callback,
 * by the next tag, or by close.
 */
package ru.ralvitor.rtcore.nfc

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.ralvitor.rtcore.handle.Handle
import ru.ralvitor.rtcore.reader.AbstractPcscReaderManager
import ru.ralvitor.rtcore.reader.AllPcscReaderManager
import ru.ralvitor.rtcore.reader.PcscReader
import ru.ralvitor.rtcore.utils.ContextCloseable
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.OwnedLock
import ru.ralvitor.shared.utility.getParcelableExtraCompat

/**
 * Makes an [NfcPcscReader] for an ISO-DEP tag delivered by an NFC intent and reports it straight to
 * [allPcscReaderManager]; the reader is reported removed when it detects the tag gone, when the next
 * tag comes, or on close. One NFC reader at a time.
 */
class NfcPcscReaderManager(
    context: Context,
    private val nfcAdapter: NfcAdapter,
    private val allPcscReaderManager: AllPcscReaderManager
) : AbstractPcscReaderManager(), ContextCloseable, NfcPcscReader.Listener {
    /**
     * Passed to each reader it creates.
     */
    private val lockState = OwnedLock.LockState()
    private var reader: NfcPcscReader? = null

    fun handleNfcIntent(scope: CoroutineScope, intent: Intent) {
        // An intent without a tag, or with a tag that has no ISO-DEP technology, is ignored.
        val tag = intent.getParcelableExtraCompat(NfcAdapter.EXTRA_TAG, Tag::class.java) ?: return
        val isoDep = IsoDep.get(tag) ?: return
        // Runs on the IO dispatcher because building the reader talks to the tag.
        scope.launch(Dispatchers.IO) {
            // The old reader is reported removed before the new one is made, so at most one NFC
            // reader is ever reported present.
            removeReader()
            try {
                // Connects and reads the ATR; a tag that is not a Ralvitor card fails here
                val newReader = NfcPcscReader(lockState, isoDep, scope)
                newReader.addListener(this@NfcPcscReaderManager)
                // Stored before it is reported added, so a disconnect during onReaderAdded already
                // finds it.
                synchronized(this@NfcPcscReaderManager) { reader = newReader }
                allPcscReaderManager.onReaderAdded(newReader, this@NfcPcscReaderManager)
            } catch (e: Exception) {
                Logger.w(NfcPcscReaderManager::class.qualifiedName, e) { "Cannot make NFC reader for $tag" }
            }
        }
    }

    /**
     * Passes the reader along, so a late callback from a replaced reader cannot remove its
     * successor.
     */
    override fun onReaderDisconnected(reader: NfcPcscReader) {
        removeReader(reader)
    }

    private fun removeReader(expected: NfcPcscReader? = null) {
        val removed = synchronized(this) {
            val current = reader
            // With no current reader, or a mismatch with the expected one, nothing is reported; a
            // reader can therefore be reported removed only once.
            if (current == null || (expected != null && expected !== current)) return
            reader = null
            current
        }
        // Reported outside the lock, so the reader manager's callbacks do not run under this
        // object's monitor.
        allPcscReaderManager.onReaderRemoved(removed)
    }

    /** ISO-DEP cards speak T=1 in PC/SC terms (SCARD_PROTOCOL_T1 = 2). */
    override fun open(
        allReaderManager: AllPcscReaderManager,
        reader: PcscReader,
        preferredShareMode: Handle.ShareMode,
        preferredProtocols: Int
    ): Handle = Handle.getInstance(allReaderManager, reader, 2, preferredShareMode, preferredProtocols)

    /**
     * Reports the current reader removed; later NFC intents still create new readers.
     */
    override fun close(context: Context) {
        removeReader()
    }
}
