/*
 * Sets up an SPI link in two phases. It first reads the card's CIP using fixed conservative device
 * settings and a temporary transmitter. It then reconfigures the device's delay and clock from the
 * CIP. Finally it keeps a transport and IFSC, which every later transmitter shares.
 */
package ru.ralvitor.rtcore.spi

import ru.ralvitor.rtcore.reader.PhysicalReader
import ru.ralvitor.rtcore.spi.device.SpiPhysicalTransport
import ru.ralvitor.rtcore.spi.tpdut1ex.Cip
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.spi.SpiDevice

/**
 * Физический SPI-считыватель, параметры связи которого берутся из прочитанного CIP.
 */
class SpiPhysicalReader(
    spiDevice: SpiDevice
) : PhysicalReader {
    private val spiTransport: SpiPhysicalTransport
    private val ifsc: Int

    init {
        // Временно выставляем минимальные настройки для чтения CIP
        spiDevice.bitJustification = 0
        spiDevice.mode = 0
        spiDevice.bitsPerWord = 8
        spiDevice.delay = 200
        spiDevice.frequency = 1 * 1000 * 1000 // 1 MHz

        // `use` closes the temporary transmitter after the CIP read, even if reading throws.
        val cip: Cip = SpiTransmitter(SpiPhysicalTransport(spiDevice), 8).use(SpiTransmitter::readCip)
        Logger.d(SpiPhysicalReader::class.qualifiedName) { "CIP was read successfully: $cip" }

        spiDevice.delay = cip.physicalLayerParams.segtMicros
        // mcfKHz is given in kHz. For example, 2000 becomes 2,000,000.
        spiDevice.frequency = cip.physicalLayerParams.mcfKHz * 1000

        // The timeout-related argument is mpotMultiplier times 100. For example, 5 gives 500L.
        spiTransport = SpiPhysicalTransport(
            spiDevice,
            cip.physicalLayerParams.mpotMultiplier * 100L,
            cip.dataLayerParams.bwtMillis
        )
        ifsc = cip.dataLayerParams.ifsc
    }

    override fun openTransmitter(): PhysicalReader.Transmitter {
        return SpiTransmitter(spiTransport, ifsc)
    }
}
