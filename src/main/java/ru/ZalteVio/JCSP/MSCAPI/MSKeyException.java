/*
 * A subtype for key operation failures; its only constructor needs both the message and the native
 * code that getDescription returns.
 */
package ru.ZalteVio.JCSP.MSCAPI;

/**
 * Error of a key operation reported by the CSP; the description holds the native error code.
 */
public class MSKeyException extends MSException {
    public MSKeyException(String message, int description) {
        super(message, description);
    }
}
