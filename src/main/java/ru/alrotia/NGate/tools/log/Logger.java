/*
 * Routes log messages to Android's logcat and, once GlobalSettingsDispatcher reports itself
 * initiated, also appends them to that dispatcher's log with an error flag. The tag comes from the
 * dispatcher, then from the tag passed to init, then falls back to "NGate". Every entry point is
 * static and synchronized on the class. Null messages are dropped.
 */
package ru.alrotia.NGate.tools.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ru.alrotia.NGate.tools.GlobalSettingsDispatcher;

public class Logger {
    public static Logger INSTANCE;

    public final String TAG;

    /**
     * Writes to logcat at verbose level and appends with the error flag set to false.
     */
    public static synchronized void d(String massage) {
        if (massage == null) {
            return;
        }

        if (GlobalSettingsDispatcher.isInitiated()) {
            Log.v(GlobalSettingsDispatcher.getTag(), massage);
            GlobalSettingsDispatcher.appendLog(massage, false);
        } else {
            // Before the dispatcher is ready, messages reach only logcat and are never appended.
            Log.v(isInitiated() ? INSTANCE.TAG : "NGate", massage);
        }
    }

    public static synchronized void e(String massage) {
        e(massage, null);
    }

    public synchronized static void init(String TAG) {
        // Only the first init call sets the tag; later calls keep the existing instance.
        if (INSTANCE == null) {
            INSTANCE = new Logger(TAG);
        }
    }

    public Logger(String TAG) {
        this.TAG = TAG;
    }

    public static synchronized boolean isInitiated() {
        return INSTANCE != null;
    }

    /**
     * Unlike d, this never appends to the dispatcher log, even when it is initiated.
     */
    public synchronized static void p(String text) {
        if (text == null) {
            return;
        }
        Log.v(isInitiated() ? INSTANCE.TAG : "NGate", text);
    }

    public static synchronized void e(String massage, Throwable t) {
        if (massage == null) {
            return;
        }
        if (t == null) {
            if (GlobalSettingsDispatcher.isInitiated()) {
                Log.e(GlobalSettingsDispatcher.getTag(), massage);
                GlobalSettingsDispatcher.appendLog(massage, true);
            } else {
                Log.e(isInitiated() ? INSTANCE.TAG : "NGate", massage);
            }

        } else {
            if (GlobalSettingsDispatcher.isInitiated()) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Renders the stack trace to text so it can be appended as a second error entry
                // after the message.
                t.printStackTrace(new PrintStream(byteArrayOutputStream));
                Log.e(GlobalSettingsDispatcher.getTag(), massage, t);
                GlobalSettingsDispatcher.appendLog(massage, true);
                GlobalSettingsDispatcher.appendLog(byteArrayOutputStream.toString(), true);
            } else {
                Log.e(isInitiated() ? INSTANCE.TAG : "NGate", massage, t);
            }
        }
    }
}
