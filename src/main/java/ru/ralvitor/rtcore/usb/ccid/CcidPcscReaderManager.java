/*
 * Creates, tracks and announces readers for USB interfaces of the CCID class. makeReader chooses
 * the reader type from the interface's endpoints. addReader registers a reader and, for an
 * interrupt reader, subscribes to its card events. The card events it then receives are forwarded
 * as reader-added and reader-removed notices. A reader is announced as added only while it holds a
 * card. A removed reader without a card has its resources closed instead of being announced.
 */
package ru.ralvitor.rtcore.usb.ccid;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.function.Predicate;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.usb.UsbPcscReaderManager;
import ru.ralvitor.shared.utility.Logger;

/**
 * This class manages reader objects for CCID devices.
 */
public class CcidPcscReaderManager extends UsbPcscReaderManager<AbstractCcidPcscReader<?>> implements CcidInterruptPcscReader.CcidListener {
    public CcidPcscReaderManager(UsbManager usbManager) {
        super(usbManager);
    }

    @Override
    public int supportedInterfaceClass() {
        return UsbConstants.USB_CLASS_CSCID;
    }

    @Override
    public void addReader(AbstractCcidPcscReader<?> reader) {
        // When addReaderHelper returns false, no listener is attached and nothing is announced.
        if (addReaderHelper(reader)) {
            if (reader instanceof CcidInterruptPcscReader) {
                ((CcidInterruptPcscReader)reader).addCcidListener(this);
            }
            // A reader registered without a card is not announced yet. For an interrupt reader, a
            // later card insertion reaches onCardInserted, which announces it then.
            if (reader.hasCard()) {
                notifyReaderAdded(reader);
            }
        }
    }

    @Override
    public void removeReaders(Predicate<AbstractCcidPcscReader<?>> pred) {
        for (AbstractCcidPcscReader<?> reader : removeReadersHelper(pred)) {
            // Only a reader that holds a card gets a removal notice. A reader without one is
            // closed here, and a close failure is only logged so the other removed readers are
            // still handled.
            if (reader.hasCard()) {
                notifyReaderRemoved(reader);
            } else {
                try {
                    reader.closeResources();
                } catch (PcscException e) {
                    Logger.i(getClass().getName(), e, () -> "Cannot close reader resources");
                }
            }
        }
    }

    @NonNull
    @Override
    public AbstractCcidPcscReader<?> makeReader(UsbManager usbManager, UsbDevice rawUsbDevice, UsbInterface rawUsbInterface) throws PcscException {
        // A single interrupt endpoint is enough to choose the interrupt-driven reader. An
        // interface with no interrupt endpoint gets the token reader.
        for (int i = 0; i < rawUsbInterface.getEndpointCount(); i++) {
            if (rawUsbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                Logger.d(getClass().getName(), () -> "makeReader CcidInterruptPcscReader");
                return new CcidInterruptPcscReader(usbManager, rawUsbDevice, rawUsbInterface);
            }
        }

        Logger.d(getClass().getName(), () -> "makeReader CcidTokenPcscReader");
        return new CcidTokenPcscReader(usbManager, rawUsbDevice, rawUsbInterface);
    }

    @AnyThread
    @Override
    public void onCardInserted(@NonNull CcidInterruptPcscReader reader) {
        notifyReaderAdded(reader);
    }

    @AnyThread
    @Override
    public void onCardRemoved(@NonNull CcidInterruptPcscReader reader) {
        notifyReaderRemoved(reader);
    }
}
