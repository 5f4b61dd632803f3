/*
 * Turns attached USB devices into PC/SC readers: a subclass names one USB interface class and
 * builds a reader for each such interface, and onUsbDeviceAttached adds each one through the
 * inherited addReader. onUsbDeviceDetached marks the device's readers disconnected and then
 * removes them, matching readers to the device with UsbDevice.equals. open does not use the
 * caller's protocol wish to choose the protocol; it takes the one the card's ATR offers first.
 */
package ru.ralvitor.rtcore.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;

import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;
import ru.ralvitor.rtcore.reader.DefaultPcscReaderManager;
import ru.ralvitor.rtcore.reader.PcscReader;
import ru.ralvitor.shared.utility.Logger;

/**
 * Makes a reader for every interface of the supported class on an attached USB device and drops
 * the device's readers when it is detached.
 */
public abstract class UsbPcscReaderManager<R extends UsbPcscReader<?>> extends DefaultPcscReaderManager<R> {
    /**
     * Handed to makeReader for every reader this manager builds.
     */
    @NonNull
    public final UsbManager mUsbManager;

    public UsbPcscReaderManager(@NonNull UsbManager usbManager) {
        mUsbManager = Objects.requireNonNull(usbManager);
    }

    /** USB interface class (UsbConstants.USB_CLASS_*) this manager makes readers for. */
    public abstract int supportedInterfaceClass();

    @NonNull
    public abstract R makeReader(UsbManager usbManager, UsbDevice rawUsbDevice,
                                 UsbInterface rawUsbInterface) throws PcscException;

    /**
     * True as soon as one interface has the supported class; a device with no interfaces gives
     * false.
     */
    public boolean isSupported(@NonNull UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == supportedInterfaceClass()) {
                return true;
            }
        }
        return false;
    }

    /** Called with USB permission granted for the device. */
    public void onUsbDeviceAttached(@NonNull UsbDevice device) {
        // Every matching interface gets its own reader, so a device with two such interfaces adds
        // two readers.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() != supportedInterfaceClass()) {
                continue;
            }
            try {
                addReader(makeReader(mUsbManager, device, usbInterface));
            } catch (Exception e) {
                // A failure is logged and the loop goes on, so one bad interface does not keep the
                // device's other interfaces from getting readers; the message is only built if
                // WARN is printed.
                Logger.w(getClass().getName(), e, () -> "Cannot make reader for " + device.getDeviceName());
            }
        }
    }

    public void onUsbDeviceDetached(@NonNull UsbDevice device) {
        // The marking walks mReaders while holding its monitor; removeReaders runs only after that
        // lock is released.
        synchronized (mReaders) {
            for (R reader : mReaders) {
                if (reader.getUsbDevice().equals(device)) {
                    reader.setDisconnected();
                }
            }
        }
        removeReaders(reader -> reader.getUsbDevice().equals(device));
    }

    /**
     * Opens the card with the protocol its ATR offers first: T=0 gives SCARD_PROTOCOL_T0 (1),
     * T=1 gives SCARD_PROTOCOL_T1 (2).
     */
    @Override
    public Handle open(AllPcscReaderManager allReaderManager, PcscReader reader,
                       Handle.ShareMode preferredShareMode, int preferredProtocols) throws PcscException {
        // Shifting 1 by the ATR's first offered protocol number builds the mask;
        // preferredProtocols does not steer this choice and is only passed on to
        // Handle.getInstance.
        int protocol = 1 << reader.getCard().getAtr().getFirstOfferedProtocol();
        return Handle.getInstance(allReaderManager, reader, protocol, preferredShareMode, preferredProtocols);
    }
}
