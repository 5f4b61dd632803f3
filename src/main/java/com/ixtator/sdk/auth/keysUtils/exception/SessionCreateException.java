/*
 * Checked exception that carries a numeric error code with its message. The message is kept twice,
 * as the exception message and in errorMsg, and both getters return what the constructor got.
 */
package com.ixtator.sdk.auth.keysUtils.exception;

/**
 * The stored keys cannot be used to open a session (missing, expired or blocked).
 */
public class SessionCreateException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public SessionCreateException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
