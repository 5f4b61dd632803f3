package ru.ralvitor.rtcore.reader;

import androidx.annotation.CheckResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Реализация {@link PcscReaderManager}, которая хранит все найденные ридеры в неупорядоченном списке, позволяет
 * добавлять и удалять ридеры из этого списка и уведомлять слушателей об этом.
 *
 * @param <TReader> тип управляемых ридеров.
 */
public abstract class DefaultPcscReaderManager<TReader extends PcscReader> extends AbstractPcscReaderManager {
    /**
     * Все управляемые ридеры.
     */
    public final Set<TReader> mReaders = Collections.synchronizedSet(new HashSet<>());

    /**
     * Добавляет новый ридер и уведомляет слушателей об этом.
     *
     * @param reader добавляемый ридер.
     */
    public void addReader(TReader reader) {
        // Listeners are notified only for a reader not already present, so duplicate adds are
        // silent.
        if (addReaderHelper(reader)) {
            notifyReaderAdded(reader);
        }
    }

    /**
     * Добавляет новый ридер, но не уведомляет об этом слушателей.
     *
     * @param reader добавляемый ридер.
     *
     * @return true, если ридер еще не был добавлен, иначе false.
     */
    @CheckResult
    public final boolean addReaderHelper(TReader reader) {
        // The check and the add run under the set's own lock, so two threads cannot both add the
        // same reader.
        synchronized (mReaders) {
            if (mReaders.contains(reader)) {
                return false;
            }
            // Null fails here rather than being stored; contains is asked first, so it must accept
            // null.
            mReaders.add(Objects.requireNonNull(reader));
            return true;
        }
    }

    /**
     * Удаляет из всех добавленных ридеров те, на которых {@code predicate} вернет true.
     *
     * @param predicate предикат, на котором происходит условное удаление.
     */
    public void removeReaders(Predicate<TReader> predicate) {
        // Notification happens after the lock is released, so listeners may call back into this
        // manager.
        for (TReader reader : removeReadersHelper(predicate)) {
            notifyReaderRemoved(reader);
        }
    }

    /**
     * Удаляет из всех добавленных ридеров те, на которых {@code predicate} вернет true, но не уведомляет об этом
     * слушателей.
     *
     * @param predicate предикат, на котором происходит условное удаление.
     *
     * @return список удаленных ридеров.
     */
    @CheckResult
    public final List<TReader> removeReadersHelper(Predicate<TReader> predicate) {
        final List<TReader> removedReaders = new ArrayList<>();
        // Iterating a synchronized set requires holding its lock for the whole loop; removal goes
        // through the iterator to avoid concurrent modification.
        synchronized (mReaders) {
            for (final Iterator<TReader> iterator = mReaders.iterator(); iterator.hasNext(); ) {
                final TReader reader = iterator.next();
                // The predicate runs while the set is locked, so it must not block or touch this
                // set from another thread.
                if (predicate.test(reader)) {
                    iterator.remove();
                    removedReaders.add(reader);
                }
            }
            return removedReaders;
        }
    }
}
