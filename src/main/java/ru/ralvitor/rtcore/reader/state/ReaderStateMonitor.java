/*
 * Serves one GetStatusChange call. The monitor subscribes as an Observer to notifiers, and update
 * queues each notifier–argument pair and wakes the waiting thread. waitForEvent takes queued pairs
 * one at a time and passes each to apply, which updates the caller's state map and says whether to
 * return. Cancels for other contexts, unwatched readers and unchanged states are dropped, and the
 * wait continues until the deadline. Callers subscribe before reading states and call
 * unsubscribeAll when done.
 */
package ru.ralvitor.rtcore.reader.state;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import ru.ralvitor.rtcore.exception.pcsc.ActionCancelledException;
import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.TimeoutException;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;
import ru.ralvitor.rtcore.reader.PcscReader;

/**
 * One GetStatusChange wait: it observes the notifiers it is subscribed to (reader states,
 * plug-and-play, cancel) from the moment of subscription, so no event between the first comparison
 * and the wait is lost, and {@link #waitForEvent} returns at the first change of a watched reader.
 */
public class ReaderStateMonitor implements Subscriber, Observer {
    /** SCARD_STATE_CHANGED: the state differs from the one the caller knew. */
    public static final int STATE_CHANGED = 0x2;
    /** PC/SC INFINITE timeout. */
    public static final int INFINITE = 0xFFFFFFFF;

    public final AllPcscReaderManager mReaderManager;
    /** Id of the PC/SC context this wait belongs to; only a cancel for it ends the wait. */
    public final long mContextId;
    public final List<Observable> mSubscriptions = new ArrayList<>();
    /**
     * Each entry is {notifier, argument}, guarded by this object's monitor.
     */
    public final ArrayDeque<Object[]> mEvents = new ArrayDeque<>();

    public ReaderStateMonitor(@NonNull AllPcscReaderManager readerManager, long contextId) {
        mReaderManager = Objects.requireNonNull(readerManager);
        mContextId = contextId;
    }

    // Subscriptions have their own lock: a notifier may hold its lock while it calls update().
    @Override
    public void subscribe(@NonNull Observable o) {
        synchronized (mSubscriptions) {
            o.addObserver(this);
            mSubscriptions.add(o);
        }
    }

    @Override
    public void unsubscribeAll() {
        synchronized (mSubscriptions) {
            for (Observable o : mSubscriptions) {
                o.deleteObserver(this);
            }
            // Events already queued stay in mEvents.
            mSubscriptions.clear();
        }
    }

    @Override
    public synchronized void update(Observable o, Object arg) {
        // Runs on the notifier's thread; it only queues and wakes, leaving all interpretation to
        // the waiting thread.
        mEvents.add(new Object[]{o, arg});
        notifyAll();
    }

    /**
     * Waits up to {@code timeout} ms (INFINITE: no limit) until a watched reader changes; its entry
     * in {@code states} then gets the new state with STATE_CHANGED set (and the card's ATR).
     *
     * @throws TimeoutException         when the time runs out
     * @throws ActionCancelledException when the wait is cancelled for this context
     */
    public void waitForEvent(@NonNull Map<String, ReaderState> states, int timeout)
            throws PcscException {
        final long deadline = timeout == INFINITE
                ? Long.MAX_VALUE : System.currentTimeMillis() + (timeout & 0xFFFFFFFFL);
        while (true) {
            Object[] event;
            // Events are taken under this monitor but applied outside it: applying asks the reader
            // manager, whose lock may be held by a thread that is notifying this monitor.
            synchronized (this) {
                while (mEvents.isEmpty()) {
                    // Recomputed after every wake-up and every dropped event, so neither extends
                    // the total wait. A timeout of 0 still applies events already queued before
                    // giving up.
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        throw new TimeoutException("GetStatusChange timeout: " + timeout);
                    }
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag for the caller before failing.
                        Thread.currentThread().interrupt();
                        throw new InternalErrorException(e);
                    }
                }
                event = mEvents.poll();
            }
            // Events that change nothing the caller watches are dropped, and the loop waits again.
            if (apply((Observable) event[0], event[1], states)) {
                return;
            }
        }
    }

    public final boolean apply(Observable o, Object arg, Map<String, ReaderState> states)
            throws ActionCancelledException {
        if (o instanceof CancelNotifier) {
            // Only a Long equal to this context's id cancels; cancels for other contexts are
            // skipped.
            if (Long.valueOf(mContextId).equals(arg)) {
                throw new ActionCancelledException("GetStatusChange cancelled");
            }
            return false;
        }
        if (o instanceof PnpNotifier) {
            // Plug-and-play counts only if the caller watches the PnpNotifier pseudo-reader; just
            // the changed bit is set, and the rest of its state is left as is.
            ReaderState pnp = states.get(PnpNotifier.READER_NAME);
            if (pnp == null) {
                return false;
            }
            pnp.state |= STATE_CHANGED;
            return true;
        }
        if (!(arg instanceof ReaderStateEvent)) {
            return false;
        }
        ReaderStateEvent event = (ReaderStateEvent) arg;
        ReaderState state;
        try {
            // A reader whose name cannot be resolved is skipped, not reported.
            state = states.get(mReaderManager.getReaderName(event.reader));
        } catch (PcscException e) {
            return false;
        }
        // The changed bit is masked off before comparing. With known 0x22 and event 0x20 nothing
        // happens; with event 0x10 the entry becomes 0x12.
        if (state == null || (state.state & ~STATE_CHANGED) == event.state) {
            return false;
        }
        state.state = event.state | STATE_CHANGED;
        state.atr = atrOf(event.reader);
        return true;
    }

    public static ByteBuffer atrOf(PcscReader reader) {
        try {
            // A reader without a card, or one whose ATR cannot be read, yields an empty buffer
            // rather than an error.
            return reader.hasCard() ? reader.getCard().getAtr().getRawAtr() : ByteBuffer.allocate(0);
        } catch (PcscException e) {
            return ByteBuffer.allocate(0);
        }
    }
}
