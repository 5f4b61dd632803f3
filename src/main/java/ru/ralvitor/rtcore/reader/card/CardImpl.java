/*
 * Models one card behind a reader. It reads and checks the ATR once at construction. It then
 * tracks how handles share the card through the builder's access mode, opening a transmitter on
 * connect and closing it when disconnect leaves the card unused or the card is closed. The card's
 * own monitor guards the access mode and transmitter, while a separate transaction lock and
 * condition let lock() and unlock() hand an exclusive transaction between threads. Reset and
 * state-change notifications are sent only after the card monitor is released.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;
import ru.ralvitor.rtcore.reader.PhysicalReader;
import ru.ralvitor.rtcore.reader.atr.Atr;
import ru.ralvitor.rtcore.reader.state.ReaderStateEvent;
import ru.ralvitor.shared.utility.CloseableLock;
import ru.ralvitor.shared.utility.Logger;

@AnyThread
public class CardImpl implements Card
{
    /**
     * Reading the ATR in the constructor means a card object exists only for a reader whose ATR
     * parses and is recognised as Ralvitor; otherwise construction throws.
     */
    public CardImpl(@NonNull Builder builder) throws PcscException
    {
        mBuilder = Objects.requireNonNull(builder);
        // mBuilder must be assigned before this call because initialReceiveAtr reads it; the
        // method is final, so a subclass cannot override it while construction is still running.
        mAtr = initialReceiveAtr();
        Logger.d(getClass().getName(), () -> "Card created " + mAtr);
    }

    @Override
    public void close() throws PcscException
    {
        Logger.d(getClass().getName(), () -> "Card closing");

        @Nullable
        ReaderStateEvent event = null;
        try {
            synchronized (this) {
                mBuilder.accessMode.resetOpenCounter();

                try {
                    // The finally below drops the transmitter and builds the event even if this
                    // close throws, so no half-closed transmitter is kept.
                    if (mTransmitter != null) {
                        mTransmitter.close();
                    }
                } finally {
                    mTransmitter = null;
                    // Closed card always reports the fixed state 9
                    event = new ReaderStateEvent(mBuilder.reader, 9);
                }
            }
        } finally {
            // This runs even if the block above failed: marking the state closed and waking every
            // waiter makes each thread blocked in lock() throw instead of waiting forever, and
            // nothing in this class clears isClosed again.
            try (var ignored = new CloseableLock(mBuilder.transactionState.lock)) {
                mBuilder.transactionState.isClosed = true;
                mBuilder.transactionState.isLocked = false;

                mBuilder.transactionState.condition.signalAll();
            }
            // event stays null if resetOpenCounter threw, and the notifier is called only after
            // both locks are released.
            if (event != null) {
                mBuilder.notifier.notifyStateChanged(event);
            }
        }
    }

    @Override
    public void connect(@NonNull Handle.ShareMode mode) throws PcscException
    {
        @Nullable
        ReaderStateEvent event = null;
        try {
            synchronized (this) {
                AccessMode.Mode resultMode = mBuilder.accessMode.open(mode);
                // A SHARED_MULTIPLE result returns early with no new transmitter and no
                // state-change event.
                if (resultMode == AccessMode.Mode.SHARED_MULTIPLE) {
                    return;
                }

                try {
                    mTransmitter = mBuilder.physicalReader.openTransmitter();

                    event = new ReaderStateEvent(mBuilder.reader, getState());
                } catch (Exception exception) {
                    // Undoing the open keeps the access mode from counting a handle whose
                    // transmitter never opened.
                    mBuilder.accessMode.close();
                    throw exception;
                }
            }
        } finally {
            if (event != null) {
                mBuilder.notifier.notifyStateChanged(event);
            }
        }
    }

    @Override
    public void disconnect(@NonNull Handle.Disposition disposition) throws PcscException
    {
        @Nullable
        ReaderStateEvent event = null;
        boolean resetOccurred = false;
        try {
            synchronized (this) {
                AccessMode.Mode resultMode = mBuilder.accessMode.close();
                // Any result other than NOT_IN_USE means other handles remain, so the transmitter
                // stays open and nothing is reported.
                if (resultMode != AccessMode.Mode.NOT_IN_USE) {
                    return;
                }

                try {
                    // The reset needs the still-open transmitter, so it must run before the close
                    // below.
                    if (disposition.value == Handle.Disposition.Type.RESET_CARD) {
                        mBuilder.apduExchange.reset(requireTransmitter());
                        resetOccurred = true;
                    }
                } finally {
                    // The nested finally blocks close the transmitter even after a failed reset,
                    // and drop the reference and build the event even if that close fails.
                    try {
                        requireTransmitter().close();
                    } finally {
                        mTransmitter = null;

                        event = new ReaderStateEvent(mBuilder.reader, getState());
                    }
                }
            }
        } finally {
            // The reset is reported before the state change, and only when the reset call returned
            // normally.
            if (resetOccurred) {
                mBuilder.notifier.notifyReset(disposition.sourceHandle);
            }
            if (event != null) {
                mBuilder.notifier.notifyStateChanged(event);
            }
        }
    }

    @Override
    public Atr getAtr()
    {
        return mAtr;
    }

    @NonNull
    @Override
    public String getReaderNamePrefix()
    {
        return mBuilder.reader.getReaderNamePrefix();
    }

    @Override
    public int getState()
    {
        AccessMode.Mode mode;
        synchronized (this) {
            mode = mBuilder.accessMode.getMode();
        }

        // EXCLUSIVE gives 160, either shared mode gives 288, and any other mode, such as
        // NOT_IN_USE after the last disconnect, gives 32.
        if (mode == AccessMode.Mode.EXCLUSIVE) {
            return 160;
        } else if (mode == AccessMode.Mode.SHARED_MULTIPLE || mode == AccessMode.Mode.SHARED_SINGLE) {
            return 288;
        } else {
            return 32;
        }
    }

    public final Atr initialReceiveAtr() throws PcscException
    {
        Atr atr;
        // The transmitter lives only for the ATR read; try-with-resources closes it before
        // returning or throwing, so construction leaves none open.
        try (PhysicalReader.Transmitter transmitter = mBuilder.physicalReader.openTransmitter()) {
            atr = Atr.parse(mBuilder.apduExchange.receiveAtr(transmitter));
            if (!atr.isRalvitorAtr()) {
                // This exception is not an AtrParsingException, so it passes the catch below
                // unchanged.
                throw new InternalErrorException(atr + " is not Ralvitor ATR");
            }
        } catch (Atr.AtrParsingException e) {
            throw new InternalErrorException(e);
        }
        return atr;
    }

    @Override
    public void lock() throws PcscException
    {
        try {
            try (var ignored = new CloseableLock(mBuilder.transactionState.lock)) {
                // Both flags are re-checked after every wake, since await may return spuriously or
                // another waiter may take the lock first; a closed card ends the wait at once.
                while (!mBuilder.transactionState.isClosed && mBuilder.transactionState.isLocked) {
                    mBuilder.transactionState.condition.await();
                }

                if (mBuilder.transactionState.isClosed) {
                    throw new InternalErrorException("Card was closed");
                }

                mBuilder.transactionState.isLocked = true;
            }
        } catch (InterruptedException e) {
            // Restoring the interrupt flag before wrapping lets callers further up still see the
            // interruption.
            Thread.currentThread().interrupt();
            Logger.i(getClass().getName(), e, () -> e.getMessage());
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void reconnect(@NonNull Handle.Disposition disposition,
            @NonNull Handle.ShareMode mode) throws PcscException
    {
        boolean resetOccurred = false;
        try {
            synchronized (this) {
                // The old mode is kept so a failed reset can put it back through reopen.
                AccessMode.Mode oldMode = mBuilder.accessMode.getMode();
                mBuilder.accessMode.reopen(mode);

                try {
                    if (disposition.value == Handle.Disposition.Type.RESET_CARD) {
                        mBuilder.apduExchange.reset(requireTransmitter());
                        resetOccurred = true;
                    }
                } catch (Exception exception) {
                    mBuilder.accessMode.reopen(oldMode.asShareMode());
                    throw exception;
                }
            }
        } finally {
            // Unlike connect and disconnect, reconnect sends no state-change event; only a
            // successful reset is reported.
            if (resetOccurred) {
                mBuilder.notifier.notifyReset(disposition.sourceHandle);
            }
        }
    }

    @NonNull
    public final PhysicalReader.Transmitter requireTransmitter()
    {
        // mTransmitter is null until a connect opens it and again after disconnect or close, so
        // transmit or reset in those windows throws IllegalStateException.
        if (mTransmitter == null) {
            throw new IllegalStateException("There is no active transmitter");
        }

        return mTransmitter;
    }

    @NonNull
    @Override
    public synchronized ByteBuffer transmit(Apdu apdu) throws PcscException
    {
        return requireTransmitter().transmit(apdu);
    }

    @Override
    public void unlock(@NonNull Handle.Disposition disposition) throws PcscException
    {
        try {
            if (disposition.value == Handle.Disposition.Type.RESET_CARD) {
                try {
                    synchronized (this) {
                        mBuilder.apduExchange.reset(requireTransmitter());
                    }
                } finally {
                    // Unlike disconnect and reconnect, this reports the reset even when the reset
                    // call throws.
                    mBuilder.notifier.notifyReset(disposition.sourceHandle);
                }
            }
        } finally {
            // The transaction is released even after a failed reset; signal wakes only one waiter,
            // since only one thread can take the freed transaction.
            try (var ignored = new CloseableLock(mBuilder.transactionState.lock)) {
                mBuilder.transactionState.isLocked = false;

                mBuilder.transactionState.condition.signal();
            }
        }
    }

    public final Builder mBuilder;
    public final Atr mAtr;
    /**
     * Written only inside this object's monitor; non-null from a connect that opened it until the
     * disconnect that leaves the card unused, or close.
     */
    @Nullable
    public PhysicalReader.Transmitter mTransmitter;
}
