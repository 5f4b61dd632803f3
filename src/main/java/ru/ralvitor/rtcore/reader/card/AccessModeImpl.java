/*
 * Counts connections to a card in a single int that encodes the AccessMode states: 0 for unused,
 * EXCLUSIVE_COUNT for exclusive, and a positive number for shared connections. Every operation
 * adjusts this counter and reports the resulting Mode through getMode.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.NonNull;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.SharingViolationException;
import ru.ralvitor.rtcore.exception.pcsc.UnexpectedException;

public class AccessModeImpl implements AccessMode {
    public static final int EXCLUSIVE_COUNT = -1;

    /**
     * Any negative value other than EXCLUSIVE_COUNT makes getMode throw IllegalStateException.
     */
    public int mOpenCount = 0;

    @Override
    @NonNull
    public Mode close() throws PcscException {
        // Exclusive use ends with a single close, while each shared close drops one connection.
        // Two shared opens give SHARED_MULTIPLE, one close then gives SHARED_SINGLE, and another
        // gives NOT_IN_USE.
        switch (getMode()) {
            case NOT_IN_USE:
                throw new UnexpectedException("Card hasn't been connected");
            case EXCLUSIVE:
                resetOpenCounter();
                break;
            case SHARED_SINGLE:
            case SHARED_MULTIPLE:
                --mOpenCount;
                break;
            default:
                throw new IllegalStateException("Unexpected access mode state in card");
        }
        return getMode();
    }

    @Override
    @NonNull
    public Mode getMode() {
        if (mOpenCount == 0) {
            return Mode.NOT_IN_USE;
        } else if (mOpenCount == EXCLUSIVE_COUNT) {
            return Mode.EXCLUSIVE;
        } else if (mOpenCount == 1) {
            return Mode.SHARED_SINGLE;
        } else if (mOpenCount > 1) {
            return Mode.SHARED_MULTIPLE;
        }
        throw new IllegalStateException("Unexpected open count in card's access mode");
    }

    @Override
    @NonNull
    public Mode resetOpenCounter() {
        mOpenCount = 0;
        return getMode();
    }

    @Override
    @NonNull
    public Mode openShared() throws PcscException {
        // Shared opens can stack onto any state that is not exclusive, including NOT_IN_USE.
        if (Mode.EXCLUSIVE == getMode()) {
            throw new SharingViolationException("Card is in exclusive access mode");
        }
        ++mOpenCount;
        return getMode();
    }

    @Override
    @NonNull
    public Mode openExclusive() throws PcscException {
        // Exclusive access requires that no connection be open, not even a single shared one.
        if (Mode.NOT_IN_USE != getMode()) {
            throw new SharingViolationException("Card is in use");
        }
        mOpenCount = EXCLUSIVE_COUNT;
        return getMode();
    }
}
