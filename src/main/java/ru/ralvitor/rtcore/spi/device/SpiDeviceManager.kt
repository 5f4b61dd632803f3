package ru.ralvitor.rtcore.spi.device

import androidx.annotation.MainThread
import ru.ralvitor.rtcore.utils.ContextCloseable
import ru.ralvitor.spi.SpiDevice

/** This class allows subscribing to Ralvitor connection via SPI. */
interface SpiDeviceManager : ContextCloseable {
    /** Provides notifications for Ralvitor devices added or removed via SPI */
    @MainThread
    interface Listener {
        /**
         * Called on the main thread once per device that was opened; the instance stays open until
         * it is reported as lost.
         */
        fun onSpiDeviceFound(spiDevice: SpiDevice)

        /** @param spiDevice This instance should be considered already closed */
        fun onSpiDeviceLost(spiDevice: SpiDevice)
    }
}
