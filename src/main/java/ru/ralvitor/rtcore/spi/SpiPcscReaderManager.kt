/*
 * Keeps the SPI-backed PC/SC readers in step with device discovery. A found device becomes a new
 * SpiPcscReader. A lost device removes every reader wrapping it. open hands out handles for these
 * readers.
 */
package ru.ralvitor.rtcore.spi

import ru.ralvitor.rtcore.exception.pcsc.PcscException
import ru.ralvitor.rtcore.handle.Handle
import ru.ralvitor.rtcore.reader.AllPcscReaderManager
import ru.ralvitor.rtcore.reader.DefaultPcscReaderManager
import ru.ralvitor.rtcore.reader.PcscReader
import ru.ralvitor.rtcore.spi.device.SpiDeviceManager
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.spi.SpiDevice

internal class SpiPcscReaderManager : DefaultPcscReaderManager<SpiPcscReader>(), SpiDeviceManager.Listener {

    override fun onSpiDeviceFound(spiDevice: SpiDevice) {
        Logger.d(SpiPcscReaderManager::class.qualifiedName) { "onSpiDeviceFound: $spiDevice" }

        // Exceptions raised while building the reader are logged and swallowed, so that device
        // gets no reader.
        try {
            addReader(SpiPcscReader(spiDevice))
        } catch (t: Exception) {
            Logger.e(SpiPcscReaderManager::class.qualifiedName, t) { "Cannot add SPI reader" }
        }
    }

    override fun onSpiDeviceLost(spiDevice: SpiDevice) {
        Logger.d(SpiPcscReaderManager::class.qualifiedName) { "onSpiDeviceLost: $spiDevice" }

        // Readers are matched by SpiDevice equality, so all readers built on that device are
        // removed.
        removeReaders { it.spiDevice == spiDevice }
    }

    @Throws(PcscException::class)
    override fun open(
        allPcscReaderManager: AllPcscReaderManager, reader: PcscReader,
        shareMode: Handle.ShareMode, preferredProtocols: Int
    ): Handle {
        return Handle.getInstance(
            allPcscReaderManager, reader, 2, shareMode,
            preferredProtocols
        )
    }
}
