/*
 * Holds one reader's entry for a status wait. readerName is fixed, while atr and state are public
 * and mutable, since ReaderStateMonitor.apply rewrites them in place when the reader changes.
 */
package ru.ralvitor.rtcore.reader.state;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * A reader's PC/SC state flags (SCARD_STATE_*) and the ATR of its card, as reported by
 * GetStatusChange.
 */
public class ReaderState {
    @NonNull
    public final String readerName;
    @NonNull
    public ByteBuffer atr;
    /**
     * Holds the SCARD_STATE flags; ReaderStateMonitor ignores the STATE_CHANGED bit when
     * comparing.
     */
    public int state;

    public ReaderState(@NonNull String readerName, @NonNull ByteBuffer atr, int state) {
        this.readerName = Objects.requireNonNull(readerName);
        this.atr = Objects.requireNonNull(atr);
        this.state = state;
    }
}
