/*
 * Checked exception carrying only a message, used when a registration session cannot be started.
 */
package com.ixtator.sdk.base.exception;

/**
 * The native transport key or its public key could not be obtained, so no registration session
 * can start.
 */
public class CanNotOpenKInitSessionException extends Exception {
    public CanNotOpenKInitSessionException(String message) {
        super(message);
    }
}
