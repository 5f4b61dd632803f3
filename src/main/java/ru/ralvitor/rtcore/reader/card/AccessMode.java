/*
 * Models how connections hold a card: a Mode derived from an open counter, open operations that
 * move toward shared or exclusive use, and close. open dispatches on the requested share mode to
 * openShared or openExclusive, and reopen is close followed by open. Implementations therefore
 * supply only the counter operations and getMode.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.NonNull;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.SharingViolationException;
import ru.ralvitor.rtcore.exception.pcsc.UnsupportedFeatureException;
import ru.ralvitor.rtcore.handle.Handle;

public interface AccessMode {

    enum Mode {
        NOT_IN_USE, // The card has no open connections
        EXCLUSIVE, // The card is in exclusive use
        SHARED_SINGLE, // The card is in non-exclusive use with a single open connection
        SHARED_MULTIPLE; // The card is in non-exclusive use with many open connections

        /**
         * NOT_IN_USE has no matching share mode and throws IllegalArgumentException.
         */
        public Handle.ShareMode asShareMode() {
            switch (this) {
                case EXCLUSIVE:
                    return Handle.ShareMode.EXCLUSIVE;
                case SHARED_SINGLE:
                case SHARED_MULTIPLE:
                    return Handle.ShareMode.SHARED;
                default:
                    throw new IllegalArgumentException(this + " cannot be converted to share mode");
            }
        }
    }

    @NonNull
    Mode close() throws PcscException;

    @NonNull
    default Mode reopen(@NonNull Handle.ShareMode shareMode) throws PcscException {
        // Closing one connection cannot free the card while others stay open, so an exclusive
        // reopen is refused up front. From SHARED_SINGLE, close brings the count to zero and
        // openExclusive then succeeds. If open throws after close, the earlier connection stays
        // closed.
        if (shareMode == Handle.ShareMode.EXCLUSIVE && getMode() == Mode.SHARED_MULTIPLE) {
            throw new SharingViolationException(
                    "Cannot reopen in " + shareMode + " while in " + getMode());
        }
        close();
        return open(shareMode);
    }

    @NonNull
    Mode getMode();

    @NonNull
    default Mode open(@NonNull Handle.ShareMode shareMode) throws PcscException {
        switch (shareMode) {
            case SHARED:
                return openShared();
            case EXCLUSIVE:
                return openExclusive();
            // Reached for any ShareMode value other than SHARED and EXCLUSIVE.
            default:
                throw new UnsupportedFeatureException("Unsupported card share mode: " + shareMode);
        }
    }

    @NonNull
    Mode resetOpenCounter();

    @NonNull
    Mode openShared() throws PcscException;

    @NonNull
    Mode openExclusive() throws PcscException;
}
