/*
 * Bridges the platform's USB broadcasts to a USB reader manager. Devices present at construction
 * and devices attached later both go through onDeviceFound. That method either attaches at once or
 * requests permission, and the answer returns as a broadcast on an app-specific action. attach and
 * detach run on a single worker thread, which alone touches the set of attached devices, so each
 * device is handed over once and removed once. close unregisters the receiver and queues the
 * detaching of everything still attached.
 */
package ru.ralvitor.rtcore.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.NamingThreadFactoryDecorator
import ru.ralvitor.shared.utility.getParcelableExtraCompat
import ru.ralvitor.shared.utility.isAndroidAtLeast

/**
 * Asks for USB permission for every supported device (already attached or attached later) and
 * passes permitted devices to [readerManager]; detached devices are taken from it. Reader work
 * (USB I/O) runs on one background thread, in the order of the events.
 */
class UsbDeviceManagerImpl(
    context: Context,
    private val usbManager: UsbManager,
    private val readerManager: UsbPcscReaderManager<*>
) : UsbDeviceManager {
    /**
     * One thread, so attachedDevices is touched only here and reader calls run in event order.
     */
    private val worker = Executors.newSingleThreadExecutor(
        NamingThreadFactoryDecorator.defaultThreadFactory("UsbDeviceManager")
    )
    private val attachedDevices = mutableSetOf<UsbDevice>()
    /**
     * Prefixed with the package name so the action is unique to this app; the receiver filter and
     * the permission intent both use it.
     */
    private val permissionAction = context.packageName + ACTION_USB_PERMISSION_SUFFIX

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtraCompat(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                ?: return
            Logger.d(UsbDeviceManagerImpl::class.qualifiedName) { "onReceive ${intent.action} ${device.deviceName}" }
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> onDeviceFound(context, device)
                UsbManager.ACTION_USB_DEVICE_DETACHED -> detach(device)
                // A refused permission is dropped; the device is asked for again only when it is
                // next attached.
                permissionAction ->
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) attach(device)
            }
        }
    }

    init {
        val appContext = context.applicationContext
        ContextCompat.registerReceiver(
            appContext,
            receiver,
            IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                addAction(permissionAction)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Devices already plugged in get no attach broadcast, so they are sent through the same
        // path here, after the receiver is registered.
        usbManager.deviceList.values.forEach { onDeviceFound(appContext, it) }
    }

    private fun onDeviceFound(context: Context, device: UsbDevice) {
        if (!readerManager.isSupported(device)) return
        if (usbManager.hasPermission(device)) {
            attach(device)
        } else {
            // From Android 12 on a PendingIntent must state its mutability, and it must be mutable
            // so the system can add the device and grant extras.
            val flags = if (isAndroidAtLeast(Build.VERSION_CODES.S)) PendingIntent.FLAG_MUTABLE else 0
            val intent = Intent(permissionAction).setPackage(context.packageName)
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags))
        }
    }

    private fun attach(device: UsbDevice) = worker.execute {
        // add returns false for a device already attached, so discovery plus a later permission
        // grant still yields one reader.
        if (attachedDevices.add(device)) readerManager.onUsbDeviceAttached(device)
    }

    private fun detach(device: UsbDevice) = worker.execute {
        // Only devices that were attached are reported detached.
        if (attachedDevices.remove(device)) readerManager.onUsbDeviceDetached(device)
    }

    override fun close(context: Context) {
        // Unregistered first, so no new attach or detach tasks are queued after the cleanup.
        context.applicationContext.unregisterReceiver(receiver)
        // Queued behind any pending tasks; shutdown still runs tasks already queued, so every
        // attached device is reported detached.
        worker.execute {
            attachedDevices.forEach { readerManager.onUsbDeviceDetached(it) }
            attachedDevices.clear()
        }
        worker.shutdown()
    }

    private companion object {
        const val ACTION_USB_PERMISSION_SUFFIX = ".ru.ralvitor.rtcore.USB_PERMISSION"
    }
}
