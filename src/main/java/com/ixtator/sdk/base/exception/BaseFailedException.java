/*
 * Checked exception that pairs a message with an SDK error code, which catch sites read through
 * getCodeFailed to report the failure.
 */
package com.ixtator.sdk.base.exception;

/**
 * A failed check that carries the SDK error code to report with it.
 */
public class BaseFailedException extends Exception {
    private final int codeFailed;

    public BaseFailedException(int codeFailed, String message) {
        super(message);
        this.codeFailed = codeFailed;
    }

    public int getCodeFailed() {
        return codeFailed;
    }
}
