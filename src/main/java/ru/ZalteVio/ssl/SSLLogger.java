/*
 * Gives the TLS classes one shared java.util.logging logger with thin helpers on it. Each helper
 * only forwards, so the logger's configured level decides what is written. subEnter and subExit
 * pass this logger to JCPLogger.
 */
package ru.ZalteVio.ssl;

import java.util.logging.Level;
import java.util.logging.Logger;

import ru.ZalteVio.JCP.tools.JCPLogger;

/**
 * Log of the TLS classes (java.util.logging, logger "ru.ZalteVio.ssl"). subEnter/subExit trace
 * method entry and exit at FINER, naming the calling method, as JCPLogger does for its logger.
 */
public final class SSLLogger {
    public static final Logger LOGGER = Logger.getLogger("ru.ZalteVio.ssl");

    public static void subEnter() {
        JCPLogger.subEnter(LOGGER);
    }

    public static void subExit() {
        JCPLogger.subExit(LOGGER);
    }

    public static void fine(String message) {
        LOGGER.fine(message);
    }

    /** An exception that is caught and not passed on, logged at FINE. */
    public static void ignoredException(Throwable e) {
        // The throwable is attached to the log record, so handlers that print it show its stack
        // trace; nothing is logged when FINE is off.
        LOGGER.log(Level.FINE, "Ignored exception", e);
    }
}
