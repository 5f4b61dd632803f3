/*
 * Holds one connection to a smart card through the reader's card object, which does the actual
 * connecting, locking and transmitting. The constructor registers the handle as a reader state
 * listener and then connects. Transactions nest through a counter: the card is locked on the
 * outermost begin and unlocked on the matching end. Transmit opens its own short transaction when
 * none is open. A reset caused by another handle sets a flag that blocks further transactions and
 * transmits until reconnect succeeds, and close releases any remaining locks before disconnecting.
 */
package ru.ralvitor.rtcore.handle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.ralvitor.rtcore.exception.pcsc.InvalidHandleException;
import ru.ralvitor.rtcore.exception.pcsc.NotTransactedException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.ProtoMismatchException;
import ru.ralvitor.rtcore.exception.pcsc.RemovedCardException;
import ru.ralvitor.rtcore.exception.pcsc.ResetCardException;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;
import ru.ralvitor.rtcore.reader.PcscReader;
import ru.ralvitor.rtcore.reader.atr.Atr;
import ru.ralvitor.rtcore.reader.card.Apdu;
import ru.ralvitor.rtcore.reader.state.ReaderStateEvent;
import ru.ralvitor.shared.utility.CloseChecker;
import ru.ralvitor.shared.utility.Logger;

/**
 * Smart card connection class.
 *
 * The class encapsulates and holds connection to Smart Card.
 */
public class HandleImpl implements Handle {
    public final AllPcscReaderManager mAllPcscReaderManager;
    public final PcscReader mReader;
    public final int mProtocol;
    /**
     * The same object is returned in every TransmitResult; it carries this handle's protocol and
     * empty PCI data.
     */
    public final ScardIoRequest mReceivedPci;
    public final CloseChecker mCloseChecker = new CloseChecker();
    /**
     * Set by onReaderReset when a different handle resets the card, and cleared only by a
     * successful reconnect.
     */
    public final AtomicBoolean mWasReset = new AtomicBoolean(false);

    // Transaction counter (>= 0).
    public int mLockCounter = 0;

    public HandleImpl(AllPcscReaderManager allPcscReaderManager,
               PcscReader reader,
               int protocol,
               Handle.ShareMode shareMode) throws PcscException {
        mProtocol = protocol;
        mReceivedPci = new ScardIoRequest(mProtocol);
        mAllPcscReaderManager = Objects.requireNonNull(allPcscReaderManager);
        mReader = Objects.requireNonNull(reader);

        // Registering makes onReaderReset receive resets that other handles perform on the same
        // reader.
        mReader.addStateListener(this);
        mReader.getCard().connect(shareMode);
    }

    @Override
    public void beginTransaction() throws PcscException {
        mCloseChecker.throwIfClosed();

        if (mWasReset.get()) {
            throw new ResetCardException("Card was reset");
        }
        // Only the outermost begin locks the card; for example begin, begin, end, end locks once
        // and unlocks on the second end.
        if (mLockCounter == 0) {
            mReader.getCard().lock();
        }
        mLockCounter++;
    }

    @Override
    public void endTransaction(Disposition.Type dispositionType) throws PcscException {
        mCloseChecker.throwIfClosed();
        // An end without a matching begin throws instead of letting the counter drop below zero.
        if (mLockCounter <= 0) {
            throw new NotTransactedException("Transaction locks counter is negative");
        }
        --mLockCounter;
        if (mLockCounter == 0) {
            // Only the outermost end passes its disposition to unlock; dispositions given to inner
            // ends have no effect.
            mReader.getCard().unlock(new Disposition(dispositionType, this));
        }
    }

    public final void checkSendPci(ScardIoRequest sendPci) throws ProtoMismatchException {
        // The request must use this handle's protocol and carry no PCI bytes; for example a
        // protocol 2 handle given ScardIoRequest(1) throws.
        if (sendPci.protocol != mProtocol || sendPci.pciData.limit() != 0) {
            throw new ProtoMismatchException(
                    "Protocols mismatch, mProtocol: " + mProtocol +
                    ", sendPci.protocol: " + sendPci.protocol);
        }
    }

    @Override
    public void close(Disposition.Type disposition) {
        // Marking closed first makes later calls fail in throwIfClosed, and removing the listener
        // stops reset notices.
        mCloseChecker.close();
        mReader.removeStateListener(this);

        // Leftover locks are released with LEAVE_CARD whatever disposition was requested, and the
        // counter is zeroed in finally even if unlock fails; errors are logged or printed, not
        // rethrown.
        if (mLockCounter > 0) {
            try {
                mReader.getCard().unlock(new Disposition(Disposition.Type.LEAVE_CARD, this));
            } catch (RemovedCardException e) {
                Logger.v(this.getClass().getName(), e::getMessage);
            } catch (PcscException e) {
                e.printStackTrace();
            } finally {
                mLockCounter = 0;
            }
        }

        try {
            // The caller's disposition applies here; a removed card is logged at verbose level,
            // other failures are printed.
            mReader.getCard().disconnect(new Disposition(disposition, this));
        } catch (RemovedCardException e) {
            Logger.v(this.getClass().getName(), e::getMessage);
        } catch (PcscException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TransmitResult transmit(Apdu apduCommand, ScardIoRequest sendPci) throws PcscException {
        // The PCI check runs before the closed check, so a closed handle given a mismatched
        // request reports a protocol mismatch.
        checkSendPci(sendPci);
        mCloseChecker.throwIfClosed();
        if (mWasReset.get()) {
            throw new ResetCardException("Card was reset");
        }
        boolean locked = false;
        // Outside a caller's transaction the command gets its own lock, ended in finally even if
        // the transmit throws; inside one, the existing lock is reused.
        if (mLockCounter == 0) {
            beginTransaction();
            locked = true;
        }
        try {
            return new TransmitResult(mReader.getCard().transmit(apduCommand), mReceivedPci);
        } finally {
            if (locked) {
                endTransaction(Disposition.Type.LEAVE_CARD);
            }
        }
    }

    @Override
    public int getProtocol() {
        return mProtocol;
    }

    @Override
    public int getState() {
        mCloseChecker.throwIfClosed();

        return mReader.getState();
    }

    @Override
    public int getStatus() {
        mCloseChecker.throwIfClosed();

        return mReader.getStatus();
    }

    @Override
    public Atr getAtr() throws PcscException {
        mCloseChecker.throwIfClosed();

        int state = getState();
        // State bit 0x8 makes the handle unusable for reading the ATR
        if ((state & 8) != 0) {
            throw new InvalidHandleException("Invalid state: " + state);
        }

        return mReader.getCard().getAtr();
    }

    @Override
    public String getName() throws PcscException {
        mCloseChecker.throwIfClosed();
        return mAllPcscReaderManager.getReaderName(mReader);
    }

    @AnyThread
    @Override
    public void onReaderReset(PcscReader reader, Handle sourceHandle) {
        // A reset performed through this handle does not invalidate it; only resets from other
        // handles do.
        if (this != sourceHandle) {
            mWasReset.set(true);
        }
    }

    @AnyThread
    @Override
    public void onReaderStateChanged(ReaderStateEvent event) {
    }

    @Override
    public void reconnect(Disposition.Type disposition,
                          ShareMode shareMode,
                          int preferredProtocols) throws PcscException {
        mCloseChecker.throwIfClosed();

        // This handle's protocol must be among the preferred ones; for example protocol 2 with
        // preferredProtocols 1 gives 2 & 1 = 0 and throws.
        if ((mProtocol & preferredProtocols) == 0) {
            throw new ProtoMismatchException(
                    "Protocols mismatch, mProtocol: " + mProtocol +
                    ", preferredProtocols: " + preferredProtocols);
        }

        mReader.getCard().reconnect(new Disposition(disposition, this), shareMode);
        // Cleared only after the card reconnect returns; if it throws, the reset flag stays set.
        mWasReset.set(false);
    }

    @NonNull
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "@" +
               Integer.toHexString(this.hashCode()) + " protocol: " + mProtocol +
               ", reader: " + mReader;
    }
}
