package ru.ZalteVio.ssl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the TLS classes (java.util.logging, logger "ru.ZalteVio.ssl"). subEnter/subExit trace
 * method entry and exit at FINER, naming the calling method.
 */
public final class SSLLogger {
    public static final Logger LOGGER = Logger.getLogger("ru.ZalteVio.ssl");

    public static void subEnter() {
        if (LOGGER.isLoggable(Level.FINER)) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            LOGGER.entering(caller.getClassName(), caller.getMethodName());
        }
    }

    public static void subExit() {
        if (LOGGER.isLoggable(Level.FINER)) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            LOGGER.exiting(caller.getClassName(), caller.getMethodName());
        }
    }

    public static void fine(String message) {
        LOGGER.fine(message);
    }

    /** An exception that is caught and not passed on, logged at FINE. */
    public static void ignoredException(Throwable e) {
        LOGGER.log(Level.FINE, "Ignored exception", e);
    }
}
