/*
 * Sends JCP tracing and error logging to one java.util.logging logger. The trace helpers find the
 * traced method by walking the stack. They therefore depend on exactly how many calls sit between
 * them and that method.
 */
package ru.ZalteVio.JCP.tools;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the JCP classes (java.util.logging, logger "ru.ZalteVio.JCP"). subEnter/subExit trace
 * method entry and exit at FINER, naming the calling method.
 */
public final class JCPLogger {
    public static final Logger LOGGER = Logger.getLogger("ru.ZalteVio.JCP");

    public static void subEnter() {
        subEnter(LOGGER);
    }

    public static void subExit() {
        subExit(LOGGER);
    }

    /**
     * Entry into the method that called the caller, at FINER on this logger; for loggers of other
     * packages (SSLLogger), called from their own subEnter.
     */
    public static void subEnter(Logger logger) {
        // The stack trace is built only when FINER is enabled, so tracing costs little while it is
        // off.
        if (logger.isLoggable(Level.FINER)) {
            // Frame 0 is this method and frame 1 is its caller, so frame 2 is the traced method.
            // If a method called this directly rather than through a wrapper, the entry would name
            // that method's caller instead.
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            logger.entering(caller.getClassName(), caller.getMethodName());
        }
    }

    /** Exit from the method that called the caller, as subEnter(Logger). */
    public static void subExit(Logger logger) {
        if (logger.isLoggable(Level.FINER)) {
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            logger.exiting(caller.getClassName(), caller.getMethodName());
        }
    }

    public static void fine(String message) {
        LOGGER.fine(message);
    }

    /** An exception thrown or caught on the way, logged at FINER. */
    public static void thrown(Throwable e) {
        LOGGER.log(Level.FINER, "THROW", e);
    }

    public static void fatal(String message, Throwable e) {
        LOGGER.log(Level.SEVERE, message, e);
    }
}
