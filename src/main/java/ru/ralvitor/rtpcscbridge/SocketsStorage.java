/*
 * Keeps one connected socket file descriptor per scope address in a concurrent map. open creates
 * and stores it, getSocket looks it up and close drops the entry. Failures are reported as false
 * or FAIL rather than thrown to the caller.
 */
package ru.ralvitor.rtpcscbridge;

import android.os.ParcelFileDescriptor;

import androidx.annotation.WorkerThread;

import java.util.concurrent.ConcurrentHashMap;

import ru.ralvitor.rtcore.RtMaintenance;
import ru.ralvitor.rttransport.RtCore;

/**
 * Class to interact with sockets and provide socket for scopeAddress.
 */
@WorkerThread
public final class SocketsStorage {
    public static final int FAIL = -1;
    public static final ConcurrentHashMap<Long, Integer> sockets = new ConcurrentHashMap<>();

    public static boolean open(long scopeAddress) {
        try {
            // compute runs atomically per key, so two opens of the same address cannot both create
            // a socket. An exception thrown inside leaves the map unchanged and lands in the
            // catch.
            sockets.compute(scopeAddress, (key, value) -> {
                if (value != null) {
                    throw new IllegalStateException(
                        "ScopeAddress already in use " + toUnsigned(scopeAddress)
                    );
                }
                RtMaintenance maintenance = RtCore.getMaintenance();
                if (maintenance == null) {
                    throw new IllegalStateException("RtMaintenance is null");
                }
                ParcelFileDescriptor fd = maintenance.makeNewConnectedSocketFd();
                if (fd == null) {
                    throw new IllegalStateException(
                        "Cannot makeNewConnectedSocketFd: parcel file descriptor is null"
                    );
                }
                // detachFd hands over the raw descriptor as an int, so the ParcelFileDescriptor no
                // longer closes it.
                return fd.detachFd();
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void close(long scopeAddress) {
        sockets.remove(scopeAddress);
    }

    public static int getSocket(long scopeAddress) {
        try {
            Integer socketValue = sockets.get(scopeAddress);
            return (socketValue != null) ? socketValue : FAIL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAIL;
    }

    /**
     * Prints x as an unsigned decimal: d is unsigned x divided by ten and r is its last digit. For
     * x = 42, d = 4 and r = 2, giving "42". For x = -1, d = 1844674407370955161 and r = 5, giving
     * 18446744073709551615.
     */
    public static String toUnsigned(long x) {
        long d = (x >>> 1) / 5L;
        long r = x - d * 10L;
        return Long.toString(d) + r;
    }
}
