/*
 * Gates access to the shared RtCore transport behind one-time setup. setAppContext stores the
 * application context and loads the native library, and both transport getters refuse to run until
 * a context has been stored. Both getters return the same RtCore.INSTANCE, typed either as
 * transport or as extension.
 */
package ru.ralvitor.rtpcscbridge;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import ru.ralvitor.rttransport.RtCore;
import ru.ralvitor.rttransport.RtTransport;
import ru.ralvitor.rttransport.RtTransportExtension;
import ru.ralvitor.shared.utility.Logger;

public final class RtPcscBridge {

    public static void enableDebugLogs() {
        Logger.setDebugLogLevel();
    }

    /**
     * @brief Get transport for devices to work with
     */
    public static RtTransport getTransport() {
        // Only checks that a context was stored, not that native setup succeeded.
        if (appContext.get() == null) {
            throw new IllegalStateException(
                    "Application context was not set, probably setAppContext was not called"
            );
        }
        return RtCore.INSTANCE;
    }

    /**
     * @brief Get transport extension for devices to work with
     */
    public static RtTransportExtension getTransportExtension() {
        if (appContext.get() == null) {
            throw new IllegalStateException(
                    "Application context was not set, probably setAppContext was not called");
        }
        return RtCore.INSTANCE;
    }

    /**
     * @brief Set application context
     * @return true if method succeeded
     */
    @AnyThread
    public static boolean setAppContext(Context context) {
        if (context == null) {
            return false;
        }
        Application appContextNew = (Application) context.getApplicationContext();
        // compareAndSet lets only the first caller, across all threads, load the library. Later
        // calls skip loading and return true. A failure below still leaves the context stored.
        if (appContext.compareAndSet(null, appContextNew)) {
            try {
                // The library must be loaded before the native method can be bound.
                System.loadLibrary("rtconnection");

                setNativeAppContext(appContextNew);
            } catch (Throwable error) {
                Log.e(RtPcscBridge.class.getName(),
                        "An error occurred during setAppContext - Ralvitor usage will not be " +
                        "possible. Please contact Technical Support: hotline@vendor.example.",
                        error);

                return false;
            }
        }
        return true;
    }

    private static native void setNativeAppContext(Application context);

    public static final AtomicReference<Application> appContext = new AtomicReference<>(null);
}
