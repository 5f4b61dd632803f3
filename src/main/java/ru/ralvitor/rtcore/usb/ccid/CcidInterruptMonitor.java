/*
 * Keeps reading CCID interrupt messages in the background and turns slot-change notices into card
 * insertion and removal callbacks to every registered listener. The constructor starts the loop at
 * once: each read runs on the given scheduler, the read is repeated up to repeatTimes times, and
 * any read error restarts it. Results are handled on the Android main thread. Listeners only hear
 * about messages handled after they are added. close stops the loop before it closes the receiver.
 */
package ru.ralvitor.rtcore.usb.ccid;

import androidx.annotation.AnyThread;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.ralvitor.rtcore.exception.CcidException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.usb.ccid.message.InterruptReceiver;
import ru.ralvitor.shared.utility.Logger;

/**
 * This class implements interrupt monitor for CCIDs with interrupt endpoint.
 */
public class CcidInterruptMonitor implements AutoCloseable {
    /**
     * Adding the same listener twice keeps it once, and the loop in handleInterruptMessage walks a
     * snapshot, so adding a listener from another thread while callbacks run does not disturb it.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    public final InterruptReceiver mInterruptReceiver;
    public final Disposable mInterruptMonitorDisposable;

    public CcidInterruptMonitor(InterruptReceiver interruptReceiver, RxParameters rxParameters) {
        mInterruptReceiver = Objects.requireNonNull(interruptReceiver);

        // Because retry() sits before observeOn, read failures are retried without limit and never
        // reach the error callback. An exception thrown by handleInterruptMessage goes to that
        // callback instead, which only logs it, and the subscription then ends with no further
        // reads.
        mInterruptMonitorDisposable = Observable
                .fromCallable(interruptReceiver::receiveInterrupt)
                .subscribeOn(rxParameters.subscribeScheduler).repeat(rxParameters.repeatTimes).retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleInterruptMessage,
                        e -> {
                            Logger.w(getClass().getName(), e, () -> "Interrupt receive error");
                        });
    }

    public static class RxParameters {
        public final long repeatTimes;
        public final Scheduler subscribeScheduler;

        public RxParameters(long repeatTimes, Scheduler subscribeScheduler) {
            this.repeatTimes = repeatTimes;
            this.subscribeScheduler = Objects.requireNonNull(subscribeScheduler);
        }
    }

    /**
     * This interface passes CCID card insertion and removal events to the client.
     */
    @AnyThread
    public interface Listener {
        void onCardInserted();

        void onCardRemoved();
    }

    public void addListener(Listener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    @Override
    public void close() throws PcscException {
        // Disposing first stops new reads from being scheduled before the receiver they would use
        // is closed.
        mInterruptMonitorDisposable.dispose();
        mInterruptReceiver.close();
    }

    /**
     * Callbacks fire only for a slot-change message whose slot 0 state changed: each listener gets
     * onCardInserted if a card is now present, otherwise onCardRemoved. A hardware-error message
     * or any other type throws.
     */
    public final void handleInterruptMessage(InterruptReceiver.ReceiveResult interruptMessageResult) throws CcidException {
        final InterruptReceiver.Message interruptMessage = interruptMessageResult.getMessage();
        switch (interruptMessage.getType()) {
            case RDR_to_PC_NotifySlotChange:
                if (interruptMessage.isSlot0StateChanged()) {
                    for (final Listener listener : mListeners) {
                        if (interruptMessage.isSlot0Present()) {
                            listener.onCardInserted();
                        } else {
                            listener.onCardRemoved();
                        }
                    }
                }
                break;
            case RDR_to_PC_HardwareError:
                throw new CcidException("Ccid hardware error");
            default:
                throw new IllegalArgumentException("Unexpected message: " + interruptMessage.getType());
        }
    }
}
