/*
 * Exception for a failed native call; it always carries error code 216 with the given message.
 */
package com.ixtator.sdk.auth.keysUtils.exception;

import com.ixtator.sdk.base.exception.BaseErrorWithCode;

/**
 * A native call returned a failure status; reported with code 216 like the other native errors.
 */
public class JniCommandError extends BaseErrorWithCode {
    public JniCommandError(String message) {
        super(216, message);
    }
}
