/*
 * Pairs a card id with its open handle, and hands out card ids from one static counter shared by
 * every context: the first call returns 1, then 2, and so on. A null handle is rejected.
 */
package ru.ralvitor.rtcore.network.api;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import ru.ralvitor.rtcore.handle.Handle;

public class ScardHandle {
    public final static AtomicInteger gNextId = new AtomicInteger();

    public final int mId;
    public final Handle mHandle;

    public ScardHandle(int id, Handle handle) {
        mId = id;
        mHandle = Objects.requireNonNull(handle);
    }

    public static int getNextId() {
        return gNextId.incrementAndGet();
    }

    public Handle getHandle() {
        return mHandle;
    }

    public int getId() {
        return mId;
    }
}
