/*
 * Adds a PC/SC reader to the manager each time a bonded Bluetooth token connects and removes it
 * when the token disconnects, sending the reader's APDUs over the token's Bluetooth link. Each
 * BtPcscReader is built around a BtPhysicalReader for its device. That reader's transmitter
 * forwards every APDU to the device and turns any failure into a PC/SC InternalErrorException.
 * Opening a reader picks the protocol from the card's ATR, not from the caller's preferences.
 */
package ru.ralvitor.rtcore.bluetooth

import java.nio.ByteBuffer
import ru.ralvitor.rtcore.bluetooth.device.BtBondedDevice
import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException
import ru.ralvitor.rtcore.exception.pcsc.PcscException
import ru.ralvitor.rtcore.handle.Handle
import ru.ralvitor.rtcore.reader.AbstractPcscReader
import ru.ralvitor.rtcore.reader.AllPcscReaderManager
import ru.ralvitor.rtcore.reader.DefaultPcscReaderManager
import ru.ralvitor.rtcore.reader.PcscReader
import ru.ralvitor.rtcore.reader.PhysicalReader
import ru.ralvitor.rtcore.reader.card.Apdu
import ru.ralvitor.shared.utility.Logger

/**
 * Offers a reader for each connected Bluetooth token and drops it when the token disconnects.
 */
class BtPcscReaderManager : DefaultPcscReaderManager<BtPcscReaderManager.BtPcscReader>(),
    BtBondedDevice.Listener {

    /** The token's card, reached through its Bluetooth connection. */
    class BtPcscReader @Throws(PcscException::class) constructor(val device: BtBondedDevice) :
        AbstractPcscReader<BtPhysicalReader>() {
        override fun getReaderNamePrefix(): String = "Aktiv Ralvitor ECP BT"

        /**
         * Runs in the constructor, so a failure in either call is thrown from the constructor, and
         * onBondedDeviceConnected then adds no reader.
         */
        init {
            injectPhysicalReader(BtPhysicalReader(device))
            insertCard()
        }
    }

    class BtPhysicalReader(private val device: BtBondedDevice) : PhysicalReader {
        override fun openTransmitter(): PhysicalReader.Transmitter = object : PhysicalReader.Transmitter {
            // Any exception from the device, unchecked ones included, is rethrown wrapped in
            // InternalErrorException, so callers see a single PC/SC error type.
            override fun transmit(apdu: Apdu): ByteBuffer =
                try {
                    device.transmit(apdu.asByteBuffer())
                } catch (e: Exception) {
                    throw InternalErrorException(e)
                }

            // The transmitter holds nothing of its own, so there is nothing to release.
            override fun close() {}
        }
    }

    override fun onBondedDeviceConnected(device: BtBondedDevice) {
        try {
            addReader(BtPcscReader(device))
        } catch (e: Exception) {
            // The failure is logged and swallowed so that the connection callback returns
            // normally; no reader is added for this device.
            Logger.e(BtPcscReaderManager::class.qualifiedName, e) { "Cannot add Bluetooth reader" }
        }
    }

    override fun onBondedDeviceDisconnected(device: BtBondedDevice?) {
        // A null device removes every reader of this manager; otherwise only the readers built for
        // that device go, compared with equals.
        removeReaders { device == null || it.device == device }
    }

    /** The protocol the card's ATR offers first: T=0 is SCARD_PROTOCOL_T0 (1), T=1 is T1 (2). */
    @Throws(PcscException::class)
    override fun open(
        allReaderManager: AllPcscReaderManager,
        reader: PcscReader,
        preferredShareMode: Handle.ShareMode,
        preferredProtocols: Int
    ): Handle = Handle.getInstance(
        allReaderManager, reader, 1 shl reader.card.atr.firstOfferedProtocol.toInt(),
        preferredShareMode, preferredProtocols
    )
}
