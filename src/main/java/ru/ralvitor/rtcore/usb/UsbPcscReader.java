/*
 * Ties a PC/SC reader to one USB device and records whether that device is still attached.
 * UsbPhysicalReader sorts an interface's endpoints into bulk in, bulk out and interrupt in, and
 * rejects interfaces that lack bulk endpoints. It reaches the device through a shared connection
 * Store: acquireUsbConnection opens or shares the connection and claims the interface, and
 * releaseUsbConnection gives it back. Every acquire must be matched by one release.
 */
package ru.ralvitor.rtcore.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.reader.AbstractPcscReader;
import ru.ralvitor.rtcore.reader.PhysicalReader;
import ru.ralvitor.shared.utility.store.Store;

/**
 * A reader on one USB device. It stays connected until its manager sees the device detached.
 */
public abstract class UsbPcscReader<R extends UsbPcscReader.UsbPhysicalReader>
        extends AbstractPcscReader<R> {
    @NonNull
    public final UsbDevice mUsbDevice;
    /**
     * Volatile because the manager's thread clears it while reader threads read it; it starts
     * true.
     */
    public volatile boolean mIsConnected = true;

    public UsbPcscReader(@NonNull UsbDevice rawUsbDevice) {
        mUsbDevice = Objects.requireNonNull(rawUsbDevice);
    }

    @NonNull
    public UsbDevice getUsbDevice() {
        return mUsbDevice;
    }

    /** Manufacturer and product names of the device, else its device name. */
    @Override
    public String getReaderNamePrefix() {
        String manufacturer = mUsbDevice.getManufacturerName();
        String product = mUsbDevice.getProductName();
        // With neither name the device path is used, so the prefix is never null.
        if (manufacturer == null && product == null) {
            return mUsbDevice.getDeviceName();
        }
        // A missing part is left out; manufacturer M with no product gives "M " with a trailing
        // space.
        return (manufacturer == null ? "" : manufacturer + " ") + (product == null ? "" : product);
    }

    /** False once the USB device has been detached. */
    public boolean isConnected() {
        return mIsConnected;
    }

    public void setDisconnected() {
        mIsConnected = false;
    }

    /**
     * One USB interface of the device: its bulk-in, bulk-out and (optional) interrupt endpoints, and
     * the connection shared by everything that acquires it from the store.
     */
    public abstract static class UsbPhysicalReader implements PhysicalReader {
        @NonNull
        public final UsbInterface mUsbInterface;
        @NonNull
        public final Store<UsbDeviceConnection> mConnectionStore;
        @NonNull
        public final UsbEndpoint mInputEndpoint;
        @NonNull
        public final UsbEndpoint mOutputEndpoint;
        @Nullable
        public final UsbEndpoint mInterruptEndpoint;

        public UsbPhysicalReader(@NonNull UsbInterface rawUsbInterface,
                                 @NonNull Store<UsbDeviceConnection> connectionStore)
                throws PcscException {
            mUsbInterface = Objects.requireNonNull(rawUsbInterface);
            mConnectionStore = Objects.requireNonNull(connectionStore);
            UsbEndpoint input = null;
            UsbEndpoint output = null;
            UsbEndpoint interrupt = null;
            // Scans every endpoint; if a direction has several bulk endpoints, the last one found
            // is used.
            for (int i = 0; i < rawUsbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = rawUsbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        input = endpoint;
                    } else {
                        output = endpoint;
                    }
                } else if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
                        && endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    interrupt = endpoint;
                }
            }
            // An interface without both bulk directions fails at construction, before any
            // connection is opened.
            if (input == null || output == null) {
                throw new InternalErrorException("USB interface has no bulk endpoints: " + rawUsbInterface);
            }
            mInputEndpoint = input;
            mOutputEndpoint = output;
            mInterruptEndpoint = interrupt;
        }

        /** Opens (or shares) the device connection and claims the interface; pair with release. */
        @NonNull
        public synchronized UsbDeviceConnection acquireUsbConnection() throws PcscException {
            // Takes a share of the connection from the store; claimInterface with force true
            // detaches a kernel driver bound to the interface.
            UsbDeviceConnection connection = mConnectionStore.acquire();
            if (!connection.claimInterface(mUsbInterface, true)) {
                // On a failed claim the share is handed back, so acquires and releases stay
                // balanced.
                mConnectionStore.release();
                throw new InternalErrorException("Cannot claim USB interface " + mUsbInterface);
            }
            return connection;
        }

        public synchronized void releaseUsbConnection() {
            // Gives back the share taken by acquireUsbConnection.
            mConnectionStore.release();
        }

        /** The connection currently acquired; throws if there is none. */
        @NonNull
        public synchronized UsbDeviceConnection getUsbConnection() {
            return mConnectionStore.get();
        }

        @NonNull
        public UsbEndpoint getInputEndpoint() {
            return mInputEndpoint;
        }

        @NonNull
        public UsbEndpoint getOutputEndpoint() {
            return mOutputEndpoint;
        }

        @Nullable
        public UsbEndpoint getInterruptEndpoint() {
            return mInterruptEndpoint;
        }
    }
}
