/*
 * Lazily creates one value from the supplier and keeps it without counting: repeated acquire calls
 * return the same instance, and a single release passes it to the release consumer and empties the
 * store, so the next acquire supplies a new one.
 */
package ru.ralvitor.shared.utility.store;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import java.util.Objects;

public class SingleStore<T> implements Store<T> {
    public final Supplier<T> mSupplier;
    public final Consumer<T> mReleaseConsumer;
    public T mValue;

    public SingleStore(@NonNull Supplier<T> supplier, @NonNull Consumer<T> releaseConsumer) {
        mSupplier = Objects.requireNonNull(supplier);
        mReleaseConsumer = Objects.requireNonNull(releaseConsumer);
    }

    @Override
    @NonNull
    public T acquire() {
        if (hasValue()) {
            return mValue;
        } else {
            T newValue = mSupplier.get();
            if (newValue == null) {
                throw new RuntimeException("Supplier returned null object");
            }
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
        // Releasing an empty store does nothing, so the consumer runs at most once per supplied
        // value.
        if (mValue == null) {
            return;
        }
        mReleaseConsumer.accept(mValue);
        mValue = null;
    }
}
