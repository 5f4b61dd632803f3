/*
 * Builds a CCID reader with no card-event monitoring. It uses a SingleStore for device connections
 * rather than the counting store the interrupt reader uses. The constructor inserts the card at
 * once, and a failure there is not caught, so it reaches the caller and no reader is returned.
 */
package ru.ralvitor.rtcore.usb.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.shared.utility.store.SingleStore;
import ru.ralvitor.shared.utility.store.Store;

/**
 * This class implements a reader for CCIDs without an interrupt endpoint.
 */
public final class CcidTokenPcscReader extends AbstractCcidPcscReader<AbstractCcidPcscReader.CcidPhysicalReader> {
    public CcidTokenPcscReader(UsbManager usbManager, UsbDevice rawUsbDevice, UsbInterface rawUsbInterface) throws PcscException {
        super(rawUsbDevice);

        final Store<UsbDeviceConnection> connectionStore = new SingleStore<>(
                () -> usbManager.openDevice(rawUsbDevice),
                UsbDeviceConnection::close
        );

        injectPhysicalReader(new CcidPhysicalReader(rawUsbInterface, connectionStore));
        insertCard();
    }
}
