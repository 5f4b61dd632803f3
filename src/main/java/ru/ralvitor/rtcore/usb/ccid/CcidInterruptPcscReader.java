package ru.ralvitor.rtcore.usb.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.usb.ccid.message.InterruptReceiver;
import ru.ralvitor.shared.utility.Logger;
import ru.ralvitor.shared.utility.store.CounterStore;
import ru.ralvitor.shared.utility.store.Store;

/**
 * This class implements a high level interface to allow connection to multiple CCID cards.
 */
public final class CcidInterruptPcscReader extends AbstractCcidPcscReader<AbstractCcidPcscReader.CcidPhysicalReader> implements CcidInterruptMonitor.Listener {
    @NonNull public final CcidInterruptMonitor mCcidInterruptMonitor;
    @NonNull public final CopyOnWriteArraySet<CcidListener> mCcidListeners = new CopyOnWriteArraySet<>();

    public CcidInterruptPcscReader(@NonNull UsbManager usbManager, @NonNull UsbDevice rawUsbDevice, @NonNull UsbInterface rawUsbInterface) throws PcscException {
        super(rawUsbDevice);

        // Counted store: the connection is opened by the first user and closed only after the last
        // one releases it, because the interrupt receiver and transmitters share it.
        final Store<UsbDeviceConnection> connectionStore = new CounterStore<>(
                () -> usbManager.openDevice(rawUsbDevice),
                UsbDeviceConnection::close
        );

        injectPhysicalReader(new CcidPhysicalReader(rawUsbInterface, connectionStore));
        // Long.MAX_VALUE repeats keeps polling interrupts on the io scheduler for the reader's
        // whole lifetime.
        mCcidInterruptMonitor = new CcidInterruptMonitor(
                new InterruptReceiver(mPhysicalReader),
                new CcidInterruptMonitor.RxParameters(
                        Long.MAX_VALUE,
                        Schedulers.io()
                )
        );
        mCcidInterruptMonitor.addListener(this);

        // The reader stays usable with no card inserted; later insertions arrive through
        // onCardInserted.
        try {
            insertCard();
        } catch (Exception e) {
            Logger.d(CcidInterruptPcscReader.class.getName(), e, () -> "Empty CcidInterruptPcscReader was created");
        }
    }

    /**
     * Represents an object able to receive smart card events.
     */
    @AnyThread
    public interface CcidListener {
        /**
         * @param reader - the reader associated with the inserted card.
         */
        void onCardInserted(@NonNull CcidInterruptPcscReader reader);

        /**
         * @param reader - the reader associated with the removed card.
         */
        void onCardRemoved(@NonNull CcidInterruptPcscReader reader);
    }

    /**
     * Adds a CCID events listener.
     *
     * @param listener is a an object which implements special interface to listen events
     */
    public void addCcidListener(@NonNull CcidListener listener) {
        mCcidListeners.add(Objects.requireNonNull(listener));
    }

    /**
     * Closes the interrupt monitor when not connected and releases the reader resources.
     */
    @Override
    public synchronized void closeResources() throws PcscException {
        try {
            // While connected, the monitor is kept open so card events are still delivered.
            if (!isConnected())
                mCcidInterruptMonitor.close();
        } finally {
            super.closeResources();
        }
    }

    @Override
    @AnyThread
    public void onCardInserted() {
        try {
            // The check and insert happen under the lock so that two events at once cannot insert
            // the card twice.
            synchronized (this) {
                if (hasCard())
                    return;
                else
                    insertCard();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Listeners are not told about an insertion that failed.
            return;
        }

        for (final CcidListener listener : mCcidListeners)
            listener.onCardInserted(this);
    }

    @Override
    @AnyThread
    public void onCardRemoved() {
        for (final CcidListener listener : mCcidListeners)
            listener.onCardRemoved(this);
    }
}
