/*
 * Discovers SPI devices once, at construction, and keeps the opened ones until close. Discovery
 * runs on the IO dispatcher inside mainScope. It opens each listed device, then switches to the
 * main dispatcher to record the device and notify the listener. Close runs later on the main
 * dispatcher: it waits for discovery, closes each device on IO and reports it lost. The spiDevices
 * set is read and changed only on the main dispatcher.
 */
package ru.ralvitor.rtcore.spi.device

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.spi.SpiDevice
import ru.ralvitor.spi.SpiManager

class SpiDeviceManagerImpl(
    val spiManager: SpiManager,
    private val listener: SpiDeviceManager.Listener,
    mainScope: CoroutineScope
) : SpiDeviceManager {
    private val spiDevices = mutableSetOf<SpiDevice>()

    private val initDevicesJob: Job = mainScope.launch(Dispatchers.IO) {
        val ralvitorDevices = spiManager.ralvitorDevices
        if (ralvitorDevices.isNotEmpty()) {
            Logger.d(SpiDeviceManagerImpl::class.qualifiedName) {
                "Found ${ralvitorDevices.size} SPI Rutokens: ${ralvitorDevices.joinToString()}"
            }
        } else {
            Logger.d(SpiDeviceManagerImpl::class.qualifiedName) { "SPI Rutokens not found" }
        }
        for (device in ralvitorDevices) {
            val spiDevice = try {
                spiManager.openSpiDevice(device)
            } catch (e: IOException) {
                Logger.w(SpiDeviceManagerImpl::class.qualifiedName, e) {
                    "Cannot open SPI Ralvitor $device"
                }
                // A device that fails to open is logged and is never added or reported to the
                // listener.
                continue
            }
            withContext(Dispatchers.Main) {
                spiDevices.add(spiDevice)
                listener.onSpiDeviceFound(spiDevice)
            }
        }
    }

    override fun close(context: Context) {
        // Waits for device discovery to finish, then closes every opened device and reports it as lost
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // Joining first makes sure devices opened late in discovery are also closed and
            // reported.
            initDevicesJob.join()
            for (device in spiDevices) {
                try {
                    withContext(Dispatchers.IO) {
                        device.close()
                    }
                } catch (e: IOException) {
                    Logger.w(SpiDeviceManagerImpl::class.qualifiedName, e) {
                        "Cannot close SPI Ralvitor $device"
                    }
                }
                // The device is reported lost after the close attempt, even when closing threw.
                listener.onSpiDeviceLost(device)
            }
            spiDevices.clear()
        }
    }
}
