/*
 * Holds CSP runtime state for the whole process in static fields, read through getters.
 */
package ru.ZalteVio.JCSP;

import android.content.Context;

/**
 * State of the CSP runtime on the device: the application context it was started with and
 * whether it has been started. The CSP runtime sets both when it starts; until then the Java CSP
 * is not initiated.
 */
public final class CSPInternalConfig {
    /**
     * Both fields are volatile, so values written by the starting thread are seen by threads that
     * read them later.
     */
    public static volatile Context applicationContext;
    public static volatile boolean initiated;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isInitiated() {
        return initiated;
    }
}
