/*
 * Base class for API failures; subclasses fix the numeric code in getErrorCode, and the
 * constructors pass the message and cause straight to Exception.
 */
package ru.ralvitor.rtcore.exception;

/**
 * A failed API call; a method handler turns it into a result carrying {@link #getErrorCode()}.
 */
public abstract class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    /** The code sent back to the caller in the failed result. */
    public abstract int getErrorCode();
}
