/*
 * Holds a reader manager's listeners and reports reader arrivals and removals to each one, passing
 * itself as the managing instance on arrival. A null reader throws only when at least one listener
 * is registered.
 */
package ru.ralvitor.rtcore.reader;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractPcscReaderManager implements PcscReaderManager {

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(Listener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    public final void notifyReaderAdded(PcscReader reader) {
        for (Listener listener : mListeners) {
            listener.onReaderAdded(Objects.requireNonNull(reader), this);
        }
    }

    public final void notifyReaderRemoved(PcscReader reader) {
        for (Listener listener : mListeners) {
            listener.onReaderRemoved(Objects.requireNonNull(reader));
        }
    }
}
