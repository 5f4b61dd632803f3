/*
 * Unchecked exception that carries an SDK error code with its message, so code inside lambdas can
 * fail without declaring checked exceptions.
 */
package com.ixtator.sdk.base.exception;

/**
 * Unchecked error with an SDK error code, for failures raised inside worker lambdas.
 */
public class BaseErrorWithCode extends RuntimeException {
    private final int codeFailed;

    public BaseErrorWithCode(int codeFailed, String message) {
        super(message);
        this.codeFailed = codeFailed;
    }

    public int getCodeFailed() {
        return codeFailed;
    }
}
