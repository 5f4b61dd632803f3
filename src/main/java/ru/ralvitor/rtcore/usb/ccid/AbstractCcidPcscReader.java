/*
 * Gives every CCID reader the same physical-reader type: a subclass passes its USB device to
 * UsbPcscReader and supplies a CcidPhysicalReader built from one USB interface and a store of
 * device connections.
 */
package ru.ralvitor.rtcore.usb.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.reader.PhysicalReader;
import ru.ralvitor.rtcore.usb.UsbPcscReader;
import ru.ralvitor.shared.utility.store.Store;

/**
 * Base class for CCID implementations.
 */
public abstract class AbstractCcidPcscReader<R extends AbstractCcidPcscReader.CcidPhysicalReader> extends UsbPcscReader<R> {
    public AbstractCcidPcscReader(UsbDevice rawUsbDevice) {
        super(rawUsbDevice);
    }

    public static class CcidPhysicalReader extends UsbPcscReader.UsbPhysicalReader {
        public CcidPhysicalReader(UsbInterface rawUsbInterface, Store<UsbDeviceConnection> connectionStore) throws PcscException {
            super(rawUsbInterface, connectionStore);
        }

        @Override
        public PhysicalReader.Transmitter openTransmitter() throws PcscException {
            // Each call makes a new CcidTransmitter bound to this physical reader, so every opened
            // transmitter sends through this reader's interface and connection store.
            return new CcidTransmitter(this);
        }
    }
}
