/*
 * Carries the reader and its new flags as the notifier argument. ReaderStateMonitor matches the
 * reader by name and compares the flags with the caller's known state.
 */
package ru.ralvitor.rtcore.reader.state;

import androidx.annotation.NonNull;

import java.util.Objects;

import ru.ralvitor.rtcore.reader.PcscReader;

/**
 * A reader (or its card) reached a new state.
 */
public class ReaderStateEvent {
    @NonNull
    public final PcscReader reader;
    /**
     * Flags without STATE_CHANGED; they are compared against the known state with that bit masked
     * off.
     */
    public final int state;

    public ReaderStateEvent(@NonNull PcscReader reader, int state) {
        this.reader = Objects.requireNonNull(reader);
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReaderStateEvent reader: " + reader + ", state: " + state;
    }
}
