/*
 * Registry of open card handles for one client context, keyed by integer card id. Each context
 * gets an id from a static counter shared by all instances: the first is 1, the next 2. Lookup and
 * close of an unknown id throw InvalidHandleException. close shuts every remaining handle with
 * LEAVE_CARD.
 */
package ru.ralvitor.rtcore.network.api;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import ru.ralvitor.rtcore.exception.pcsc.InvalidHandleException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.handle.Handle;

public class ScardContext implements Closeable {
    public final static AtomicLong gNextId = new AtomicLong();

    /**
     * A concurrent map because connect registers handles on the caller's thread, while disconnect
     * removes them on a card executor.
     */
    public final Map<Integer, ScardHandle> mScardHandles = new ConcurrentHashMap<>();
    public final long mId = gNextId.incrementAndGet();

    @Override
    public void close() {
        // Iterates a copy because each close removes its own entry. Failures are only printed, so
        // one bad handle doesn't stop the rest.
        for (final ScardHandle scardHandle: new ArrayList<>(mScardHandles.values())) {
            tryCloseScardHandle(scardHandle.getId(), Handle.Disposition.Type.LEAVE_CARD);
        }
    }

    public void closeScardHandle(
            int id,
            Handle.Disposition.Type disposition) throws PcscException {
        // Removing before closing means a handle whose close throws is still dropped, and a second
        // close of the same id throws InvalidHandleException.
        ScardHandle scardHandle = mScardHandles.remove(id);
        if (scardHandle == null) {
            throw new InvalidHandleException("ScardHandle not found, id: " + id);
        }

        scardHandle.getHandle().close(disposition);
    }

    public long getId() {
        return mId;
    }

    public Handle getScardHandle(int id) throws InvalidHandleException {
        ScardHandle scardHandle = mScardHandles.get(id);

        if (scardHandle == null) {
            throw new InvalidHandleException("ScardHandle not found, id: " + id);
        }

        return scardHandle.getHandle();
    }

    public void putScardHandle(int id, Handle handle) {
        // Replaces any entry already under this id without closing it.
        mScardHandles.put(id, new ScardHandle(id, handle));
    }

    public void tryCloseScardHandle(
            int id,
            Handle.Disposition.Type disposition) {
        try {
            closeScardHandle(id, disposition);
        } catch (PcscException e) {
            e.printStackTrace();
        }
    }
}
