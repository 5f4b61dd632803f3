/*
 * Reference-counted lazy holder: acquire creates the value from the supplier on first call and
 * counts every acquire, while release decrements and passes the value to the release consumer at
 * zero, clearing it; a null value means empty.
 */
package ru.ralvitor.shared.utility.store;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import java.util.Objects;

/**
 * Store which counts number of {@link #acquire()}&{@link #release()} calls and manages lifecycle of
 * acquired value using supplier & release consumer.
 */
public class CounterStore<T> implements Store<T> {
    public final Supplier<T> mSupplier;
    public final Consumer<T> mReleaseConsumer;

    public int mCounter;
    public T mValue;

    public CounterStore(@NonNull Supplier<T> supplier, @NonNull Consumer<T> releaseConsumer) {
        mSupplier = Objects.requireNonNull(supplier);
        mReleaseConsumer = Objects.requireNonNull(releaseConsumer);
    }

    @Override
    @NonNull
    public T acquire() {
        if (hasValue()) {
            ++mCounter;
            return mValue;
        } else {
            T newValue = mSupplier.get();
            // Throwing before any field changes leaves the store empty with the counter unchanged,
            // since a null value would read as no value.
            if (newValue == null) {
                throw new RuntimeException("Supplier returned null object");
            }
            ++mCounter;
            mValue = newValue;
            return newValue;
        }
    }

    @Override
    @NonNull
    public T get() {
        if (hasValue()) {
            return mValue;
        } else {
            throw new IllegalStateException("There is no acquired value");
        }
    }

    @Override
    public boolean hasValue() {
        return mValue != null;
    }

    @Override
    public void release() {
        if (hasValue()) {
            // Example: two acquire calls raise the count to 2; the first release leaves 1 and
            // keeps the value, the second reaches 0 and disposes it.
            if (--mCounter == 0) {
                mReleaseConsumer.accept(mValue);
                mValue = null;
            }
        }
    }
}
