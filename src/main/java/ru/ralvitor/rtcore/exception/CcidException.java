/*
 * A checked exception carrying only a message; it extends Exception directly, not ApiException.
 */
package ru.ralvitor.rtcore.exception;

/**
 * A CCID exchange with a USB reader failed (transfer error, bad reply, error status).
 */
public class CcidException extends Exception {
    public CcidException(String message) {
        super(message);
    }
}
