/*
 * Keeps process-wide logging settings as static fields: a tag that, once set, marks the settings
 * as initiated, and an in-memory log that grows with every appended line. The tag is volatile, so
 * a value set on one thread is seen by Logger calls on other threads. The log buffer is locked on
 * itself while a line is appended.
 */
package ru.alrotia.NGate.tools;

/**
 * The host app's logging settings for {@link ru.alrotia.NGate.tools.log.Logger}: a log tag and a
 * log kept in memory. It stays not initiated (the Logger then writes to logcat only) until a host
 * sets the tag; nothing in this tree does.
 */
public final class GlobalSettingsDispatcher {
    /**
     * Null means not initiated; isInitiated only tests this field.
     */
    public static volatile String sTag;
    public static final StringBuilder sLog = new StringBuilder();

    private GlobalSettingsDispatcher() {
    }

    public static boolean isInitiated() {
        return sTag != null;
    }

    public static String getTag() {
        return sTag;
    }

    /** Adds a line to the log, marked E for errors and D otherwise. */
    public static void appendLog(String message, boolean isError) {
        synchronized (sLog) {
            // Each call adds one line with a two-character prefix, so appendLog("x", true) adds "E
            // x\n". The buffer is never trimmed here, and readers should lock sLog too.
            sLog.append(isError ? "E " : "D ").append(message).append('\n');
        }
    }
}
