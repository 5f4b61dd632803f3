/*
 * Lets a thread pool keep another ThreadFactory's thread settings while giving each thread a
 * numbered name.
 */
package ru.ralvitor.shared.utility;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads another factory makes: "name-1", "name-2", ...
 */
public final class NamingThreadFactoryDecorator implements ThreadFactory {
    public final ThreadFactory mThreadFactory;
    public final String mName;
    /**
     * Starts at 0 and is shared by every thread this decorator makes.
     */
    public final AtomicInteger mNumber = new AtomicInteger();

    public NamingThreadFactoryDecorator(@NonNull ThreadFactory threadFactory, @NonNull String name) {
        mThreadFactory = Objects.requireNonNull(threadFactory);
        mName = Objects.requireNonNull(name);
    }

    /**
     * Executors.defaultThreadFactory makes non-daemon threads of normal priority, and their
     * default names are replaced.
     */
    public static ThreadFactory defaultThreadFactory(@NonNull String name) {
        return new NamingThreadFactoryDecorator(Executors.defaultThreadFactory(), name);
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = mThreadFactory.newThread(runnable);
        // incrementAndGet gives 1 to the first thread and distinct numbers to threads made at the
        // same time, so the name pool yields pool-1, pool-2.
        thread.setName(mName + "-" + mNumber.incrementAndGet());
        return thread;
    }
}
