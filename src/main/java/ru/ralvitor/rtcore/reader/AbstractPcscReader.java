/*
 * Keeps an optional card for a reader, reports whether it is present and what state it is in, and
 * passes card events on to state listeners. insertCard builds a card around the injected physical
 * reader and a Notifier that forwards reset and state-change events to each registered listener.
 * closeResources detaches the card and closes it. Reads and clears of the card field are guarded
 * by the object's lock.
 */
package ru.ralvitor.rtcore.reader;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.RemovedCardException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.card.Card;
import ru.ralvitor.rtcore.reader.card.CardImpl;
import ru.ralvitor.rtcore.reader.state.ReaderStateEvent;

@AnyThread
public abstract class AbstractPcscReader<R extends PhysicalReader> implements PcscReader {
    /**
     * The card builder receives this callback; the card reports resets and state changes through
     * it, and the reader passes them on to its listeners.
     */
    public interface Notifier {
        void notifyReset(Handle handle);
        void notifyStateChanged(ReaderStateEvent readerStateEvent);
    }

    /**
     * Copy-on-write set: the notification loops iterate a snapshot, so listeners may be added or
     * removed during a callback. Duplicates are dropped.
     */
    public final CopyOnWriteArraySet<StateListener> mListeners = new CopyOnWriteArraySet<>();
    public R mPhysicalReader;

    @Nullable
    public Card mCard;

    @Override
    public void addStateListener(StateListener stateListener) {
        mListeners.add(Objects.requireNonNull(stateListener));
    }

    @Override
    @CallSuper
    public void closeResources() throws PcscException {
        Card card;
        // The card is detached under the lock but closed after the lock is released. Other
        // synchronized calls see no card from that point and are not blocked while it closes.
        synchronized (this) {
            card = mCard;
            if (card != null) {
                mCard = null;
            }
        }
        if (card != null) {
            card.close();
        }
    }

    @Override
    public synchronized Card getCard() throws PcscException {
        if (mCard == null) {
            throw new RemovedCardException("No card in reader");
        }
        return mCard;
    }

    @Override
    public synchronized int getState() {
        // Returns 9 whenever there is no card; otherwise the state comes from the card.
        return mCard != null ? mCard.getState() : 9;
    }

    @Override
    public synchronized int getStatus() {
        return hasCard() ? 5 : 2;
    }

    @Override
    public synchronized boolean hasCard() {
        return mCard != null;
    }

    /**
     * Initializes low-level reader.
     * @param physicalReader low-level reader
     */
    public void injectPhysicalReader(R physicalReader) {
        mPhysicalReader = Objects.requireNonNull(physicalReader);
    }

    /**
     * Inserts a card into this reader.
     */
    public void insertCard() throws PcscException {
        // The builder receives mPhysicalReader as it currently stands, so injectPhysicalReader
        // should run first. The new card takes the place of any current one in mCard.
        final Card.Builder builder = new Card.Builder(this, mPhysicalReader, new Notifier() {
            @Override
            public void notifyReset(Handle connectHandle) {
                for (StateListener listener : mListeners) {
                    listener.onReaderReset(AbstractPcscReader.this, connectHandle);
                }
            }

            @Override
            public void notifyStateChanged(ReaderStateEvent readerStateEvent) {
                for (PcscReader.StateListener listener : mListeners) {
                    listener.onReaderStateChanged(Objects.requireNonNull(readerStateEvent));
                }
            }
        });

        mCard = new CardImpl(builder);
    }

    @Override
    public void removeStateListener(StateListener stateListener) {
        mListeners.remove(stateListener);
    }
}
