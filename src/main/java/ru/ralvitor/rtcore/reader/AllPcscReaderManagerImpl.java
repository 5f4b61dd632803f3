/*
 * Combines readers reported by several PcscReaderManager sources into one registry keyed by
 * generated names, and answers status queries over them. Sources call onReaderAdded and
 * onReaderRemoved. Each reader is stored as a ReaderData holding its name, its index and the
 * manager that reported it, and open later delegates to that manager. Registry changes are posted
 * to main-thread listeners and published to the PnP notifier. getStatusChange subscribes to that
 * notifier, to a notifier per reader and to the cancel notifier. Registry access is serialized on
 * the object lock, but getStatusChange itself is not synchronized.
 */
package ru.ralvitor.rtcore.reader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.UnknownReaderException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.state.CancelNotifier;
import ru.ralvitor.rtcore.reader.state.PcscReaderNotifier;
import ru.ralvitor.rtcore.reader.state.PnpNotifier;
import ru.ralvitor.rtcore.reader.state.ReaderState;
import ru.ralvitor.rtcore.reader.state.ReaderStateEvent;
import ru.ralvitor.rtcore.reader.state.ReaderStateMonitor;
import ru.ralvitor.shared.utility.Logger;
import ru.ralvitor.shared.utility.UtilsKt;

@AnyThread
public class AllPcscReaderManagerImpl implements AllPcscReaderManager {
    public final Set<AllPcscReaderManager.Listener> mListeners = new ArraySet<>();
    public final Map<String, ReaderData> mReaderDatas = new HashMap<>();
    public final CancelNotifier mCancelNotifier = new CancelNotifier();
    public final PnpNotifier mPnpNotifier = new PnpNotifier();

    public AllPcscReaderManagerImpl() {
    }

    @Override
    public synchronized boolean addListener(@NonNull AllPcscReaderManager.Listener listener) {
        // A newly added listener is told at once about every registered reader, with each call
        // posted to the main thread. A listener that is already present gets nothing, and false is
        // returned.
        if (mListeners.add(listener)) {
            for (ReaderData readerData : mReaderDatas.values()) {
                UtilsKt.postToMainThread(() -> listener.onReaderAdded(readerData.readerName));
            }
            return true;
        }
        return false;
    }

    @Override
    public void cancel(long errorCode) {
        // Reaches any getStatusChange call in progress, because each call subscribes its monitor
        // to this notifier for its whole duration.
        mCancelNotifier.notifyObservers(errorCode);
    }

    public final synchronized Optional<ReaderData> findReaderData(PcscReader reader) {
        // Matches readers by equals over a copy of the values. Returns empty when the reader is
        // not registered.
        for (ReaderData readerData : new ArrayList<>(mReaderDatas.values())) {
            if (readerData.reader.equals(reader)) {
                return Optional.of(readerData);
            }
        }
        return Optional.empty();
    }

    // Returns the smallest index not taken by a registered reader
    public final synchronized int getAvailableIndex() {
        if (mReaderDatas.isEmpty()) {
            return 1;
        }
        List<Integer> indices = mReaderDatas.values().stream().mapToInt(readerData -> readerData.index).boxed().collect(Collectors.toList());
        int maxIndex = Collections.max(indices);
        int index = 1;
        // Finds the smallest free index, at most max + 1. Example: indices 1, 2 and 4 give max 4;
        // 1 and 2 are taken and 3 is free, so 3 is returned. With only 1 and 2, the loop stops at
        // max + 1 and returns 3.
        while (index != maxIndex + 1 && indices.contains(index)) {
            index += 1;
        }
        return index;
    }

    @Override
    public synchronized PcscReader getReader(String readerName) throws PcscException {
        return requireReaderData(readerName).reader;
    }

    @Override
    public synchronized String getReaderName(PcscReader reader) throws PcscException {
        Optional<ReaderData> data = findReaderData(reader);

        if (!data.isPresent()) {
            // An unregistered reader raises UnknownReaderException, and the message includes the
            // name prefix of the reader's card.
            throw new UnknownReaderException("Unknown reader: " + reader.getCard().getReaderNamePrefix() + " " + reader);
        }

        return data.get().readerName;
    }

    @Override
    public synchronized List<String> getReadersNames() {
        // Returns a copy, so later registry changes do not alter the list, though the names may
        // already be stale when read.
        return new ArrayList<>(mReaderDatas.keySet());
    }

    @Override
    public void getStatusChange(Map<String, Integer> readerStates, Map<String, ReaderState> eventStates, int timeout, long mask) throws PcscException {
        // The monitor subscribes to the cancel notifier before any comparison, so cancel reaches
        // this call. The finally block drops every subscription, even when an unknown reader name
        // throws partway through.
        ReaderStateMonitor monitor = new ReaderStateMonitor(this, mask);
        try {
            monitor.subscribe(mCancelNotifier);
            boolean comparisonResult = false;
            for (Map.Entry<String, Integer> entry : readerStates.entrySet()) {
                String readerName = entry.getKey();
                int sourceState = entry.getValue();

                // Drop flags 2 and 4 before comparing with the current state
                sourceState &= ~2;
                // Example: a requested 0x16 becomes 0x14 and then 0x10, and 0x10 is what gets
                // compared with the current state.
                sourceState &= ~4;

                // Entries with flag 1 are neither compared nor watched; the result gives them
                // state 1 and an empty ATR.
                if ((sourceState & 1) != 0) {
                    ReaderState newReaderState = new ReaderState(readerName, ByteBuffer.allocate(0), 1);
                    eventStates.put(readerName, newReaderState);
                    continue;
                }

                ReaderState newReaderState;
                // The PnP notification name has no registered reader. It is watched through the
                // PnP notifier and reported with state 0 and an empty ATR.
                if (readerName.equals("\\\\?PnP?\\Notification")) {
                    monitor.subscribe(mPnpNotifier);
                    newReaderState = new ReaderState("\\\\?PnP?\\Notification", ByteBuffer.allocate(0), 0);
                } else {
                    // An unknown name throws UnknownReaderException here, leaving eventStates
                    // partly filled.
                    ReaderData readerData = requireReaderData(readerName);
                    monitor.subscribe(new PcscReaderNotifier(readerData.reader));
                    newReaderState = new ReaderState(readerData.readerName, readerData.reader.getCard().getAtr().getRawAtr(), readerData.reader.getState());
                }

                // Any difference adds flag 2 to the reported state and rules out the wait.
                // Example: a compared 0x10 against a current 0x20 puts 0x22 into eventStates.
                if (sourceState != newReaderState.state) {
                    newReaderState.state |= 2;
                    comparisonResult = true;
                }
                eventStates.put(readerName, newReaderState);
            }

            // The call waits only when nothing differed and at least one entry lacks flag 1. An
            // empty readerStates map counts as all ignored, so the call returns at once.
            if (!comparisonResult && !allReadersIgnored(readerStates)) {
                monitor.waitForEvent(eventStates, timeout);
            }
        } finally {
            monitor.unsubscribeAll();
        }
    }

    @Override
    public synchronized void onReaderAdded(PcscReader physicalReader, PcscReaderManager initiator) {
        Logger.d(getClass().getName(), () -> "onReaderAdded: " + physicalReader);
        // A second report of the same reader throws instead of registering it under a second name.
        if (findReaderData(physicalReader).isPresent()) {
            throw new RuntimeException("PcscReader is already present: " + physicalReader);
        }
        ReaderData readerData;
        try {
            // The name comes from the card's prefix plus the smallest free index. A PcscException
            // raised while building it is rethrown unchecked.
            readerData = new ReaderData(physicalReader, initiator, getAvailableIndex());
        } catch (PcscException e) {
            throw new RuntimeException(e);
        }

        mReaderDatas.put(readerData.readerName, readerData);
        for (AllPcscReaderManager.Listener listener : mListeners) {
            UtilsKt.postToMainThread(() -> listener.onReaderAdded(readerData.readerName));
        }

        // Published only after the registry holds the new entry.
        mPnpNotifier.notifyObservers(new ReaderStateEvent(physicalReader, physicalReader.getState()));
    }

    @Override
    public synchronized void onReaderRemoved(PcscReader physicalReader) {
        Logger.d(getClass().getName(), () -> "onReaderRemoved: " + physicalReader);
        // Readers that were never registered are ignored.
        findReaderData(physicalReader).ifPresent(readerData -> {
            String readerName = readerData.readerName;
            try {
                // A close failure is only logged; the entry is still removed, and listeners and
                // the PnP notifier are still told.
                readerData.close();
            } catch (PcscException e) {
                Logger.i(getClass().getName(), e, () -> "Cannot close ReaderData");
            }

            mReaderDatas.remove(readerName);
            for (AllPcscReaderManager.Listener listener : mListeners) {
                UtilsKt.postToMainThread(() -> listener.onReaderRemoved(readerName));
            }

            mPnpNotifier.notifyObservers(new ReaderStateEvent(physicalReader, physicalReader.getState()));
        });
    }

    @Override
    public synchronized Handle open(String readerName, Handle.ShareMode preferredShareMode, int preferredProtocols) throws PcscException {
        ReaderData readerData = requireReaderData(readerName);
        // Delegates to the manager that reported the reader and passes this combined manager along
        // to it.
        Handle handle = readerData.pcscReaderManager.open(this, readerData.reader, preferredShareMode, preferredProtocols);
        Logger.v(getClass().getName(), () -> "opened " + handle);
        return handle;
    }

    @Override
    public synchronized void removeListener(@NonNull AllPcscReaderManager.Listener listener) {
        mListeners.remove(listener);
    }

    public final synchronized ReaderData requireReaderData(String readerName) throws UnknownReaderException {
        ReaderData readerData = mReaderDatas.get(readerName);
        if (readerData == null) {
            throw new UnknownReaderException("Unknown reader: " + readerName);
        }
        return readerData;
    }

    public static boolean allReadersIgnored(Map<String, Integer> readerStates) {
        for (Integer value : readerStates.values()) {
            // Returns false at the first value without flag 1, and true for an empty map.
            if ((value & 1) == 0) {
                return false;
            }
        }
        return true;
    }

    @AnyThread
    public static class ReaderData implements AutoCloseable {
        public final String readerName;
        public final PcscReader reader;
        public final PcscReaderManager pcscReaderManager;
        public final int index;

        public ReaderData(PcscReader reader, PcscReaderManager transport, int index) throws PcscException {
            this.index = index;
            this.reader = Objects.requireNonNull(reader);
            pcscReaderManager = Objects.requireNonNull(transport);
            // Example: prefix "Reader" and index 2 produce "Reader 2", the key used in
            // mReaderDatas.
            readerName = reader.getCard().getReaderNamePrefix() + " " + index;
        }

        @Override
        public void close() throws PcscException {
            reader.closeResources();
        }
    }
}
