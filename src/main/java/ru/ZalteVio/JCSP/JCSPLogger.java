/*
 * Sends Java CSP tracing and error logging to one java.util.logging logger. Every trace helper
 * funnels into trace, which reads the traced method off the stack.
 */
package ru.ZalteVio.JCSP;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the Java CSP classes (java.util.logging, logger "ru.ZalteVio.JCSP"). enter/exit and
 * subEnter/subExit trace method entry and exit at FINER, naming the calling method.
 */
public final class JCSPLogger {
    public static final Logger LOGGER = Logger.getLogger("ru.ZalteVio.JCSP");

    public static void enter() {
        trace(true);
    }

    public static void exit() {
        trace(false);
    }

    public static void subEnter() {
        trace(true);
    }

    public static void subExit() {
        trace(false);
    }

    static void trace(boolean entering) {
        if (LOGGER.isLoggable(Level.FINER)) {
            // Frame 0 is trace and frame 1 is the public helper, so frame 2 is the traced method.
            // A direct call to trace from inside the package would name the wrong frame.
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            if (entering) {
                LOGGER.entering(caller.getClassName(), caller.getMethodName());
            } else {
                LOGGER.exiting(caller.getClassName(), caller.getMethodName());
            }
        }
    }

    public static void fine(String message) {
        LOGGER.fine(message);
    }

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void warning(Throwable e) {
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null as the log message.
        LOGGER.log(Level.WARNING, String.valueOf(e.getMessage()), e);
    }

    /** An exception thrown or caught on the way, logged at FINER. */
    public static void thrown(Throwable e) {
        LOGGER.log(Level.FINER, "THROW", e);
    }

    public static void fatal(String message, Throwable e) {
        LOGGER.log(Level.SEVERE, message, e);
    }
}
