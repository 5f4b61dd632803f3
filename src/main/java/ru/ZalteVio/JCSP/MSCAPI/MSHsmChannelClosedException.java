/*
 * A subtype that callers can catch apart from other CSP errors; its only constructor leaves the
 * error code at 0.
 */
package ru.ZalteVio.JCSP.MSCAPI;

/**
 * The connection to the device or server holding the keys was lost.
 */
public class MSHsmChannelClosedException extends MSException {
    public MSHsmChannelClosedException(String message) {
        super(message);
    }
}
