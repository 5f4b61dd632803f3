/*
 * Exposes one SPI device as a PC/SC reader, attaching its physical reader and marking a card
 * present on construction.
 */
package ru.ralvitor.rtcore.spi

import ru.ralvitor.rtcore.exception.pcsc.PcscException
import ru.ralvitor.rtcore.reader.AbstractPcscReader
import ru.ralvitor.spi.SpiDevice

/**
 * Считыватель с Ralvitor ECP SPI, работающий через [SpiDevice]
 */
class SpiPcscReader @Throws(PcscException::class) constructor(
    val spiDevice: SpiDevice
) : AbstractPcscReader<SpiPhysicalReader>() {

    public override fun getReaderNamePrefix(): String {
        return "Aktiv Ralvitor ECP SPI"
    }

    init {
        // Building this reader reads the device's CIP over SPI.
        injectPhysicalReader(SpiPhysicalReader(spiDevice))
        insertCard()
    }
}
