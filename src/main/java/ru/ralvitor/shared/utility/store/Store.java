/*
 * Callers pair each acquire with a release; get and hasValue look at the value without acquiring
 * it.
 */
package ru.ralvitor.shared.utility.store;

import androidx.annotation.NonNull;

/**
 * Holds a value made on demand: {@link #acquire()} makes or shares it, {@link #release()} lets it
 * go; what counts as the last release depends on the implementation.
 */
public interface Store<T> {
    @NonNull
    T acquire();

    /** The held value; throws if there is none. */
    @NonNull
    T get();

    boolean hasValue();

    void release();
}
