/*
 * Declares the card-session operations a reader exposes: connecting with a share mode,
 * transmitting APDUs, locking and unlocking a transaction, reconnecting and disconnecting with a
 * disposition, and reading the ATR. Builder takes the required reader, physical reader and
 * notifier. It also holds a TransactionState, AccessMode and ApduExchange, which default to fresh
 * instances and can be replaced. build hands the builder itself to CardImpl.
 */
package ru.ralvitor.rtcore.reader.card;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.AbstractPcscReader;
import ru.ralvitor.rtcore.reader.PcscReader;
import ru.ralvitor.rtcore.reader.PhysicalReader;
import ru.ralvitor.rtcore.reader.atr.Atr;

public interface Card extends AutoCloseable {
    void connect(@NonNull Handle.ShareMode shareMode) throws PcscException;

    void disconnect(@NonNull Handle.Disposition disposition) throws PcscException;

    void reconnect(@NonNull Handle.Disposition disposition,
                   @NonNull Handle.ShareMode shareMode) throws PcscException;

    @NonNull
    ByteBuffer transmit(@NonNull Apdu apdu) throws PcscException;

    /**
     * Narrows AutoCloseable's Exception to PcscException, so try-with-resources callers need to
     * handle only that.
     */
    @Override
    void close() throws PcscException;

    void lock() throws PcscException;

    void unlock(@NonNull Handle.Disposition disposition) throws PcscException;

    String getReaderNamePrefix();

    @NonNull
    Atr getAtr();

    int getState();

    class Builder {
        @NonNull
        public final PcscReader reader;
        @NonNull
        public final PhysicalReader physicalReader;
        @NonNull
        public final AbstractPcscReader.Notifier notifier;
        /**
         * Each Builder starts with its own instances of these collaborators, so two cards built
         * from one builder share them unless a setter replaces them in between.
         */
        @NonNull
        public TransactionState transactionState = new TransactionState();
        @NonNull
        public AccessMode accessMode = new AccessModeImpl();
        @NonNull
        public ApduExchange apduExchange = new ApduExchange();

        public Builder(@NonNull PcscReader reader,
                       @NonNull PhysicalReader physicalReader,
                       @NonNull AbstractPcscReader.Notifier notifier) {
            this.reader = requireNonNull(reader);
            this.physicalReader = requireNonNull(physicalReader);
            this.notifier = requireNonNull(notifier);
        }

        @NonNull
        public Builder setTransactionState(@NonNull TransactionState transactionState) {
            this.transactionState = requireNonNull(transactionState);
            return this;
        }

        @NonNull
        public Builder setAccessMode(@NonNull AccessMode accessMode) {
            this.accessMode = requireNonNull(accessMode);
            return this;
        }

        @NonNull
        public Builder setApduExchange(@NonNull ApduExchange apduExchange) {
            this.apduExchange = requireNonNull(apduExchange);
            return this;
        }

        @NonNull
        public Card build() throws PcscException {
            return new CardImpl(this);
        }
    }

    /**
     * Pairs a ReentrantLock with a Condition created from it, so awaiting or signalling the
     * condition requires holding that lock. isLocked and isClosed start false.
     */
    class TransactionState {
        @NonNull
        public ReentrantLock lock;
        @NonNull
        public Condition condition;

        public boolean isLocked = false;
        public boolean isClosed = false;

        public TransactionState() {
            lock = new ReentrantLock();
            condition = lock.newCondition();
        }
    }
}
