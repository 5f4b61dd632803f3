/*
 * Static guards that throw when a condition holds, in a checked form or an unchecked form.
 */
package com.ixtator.sdk.base.exception;

/**
 * Turns a failed condition into an exception, so a chain of lookups can share one catch.
 */
public final class CheckPredicateUtils {
    /**
     * Code of a failed lookup: the checks using it look for a signing key, its record or its
     * provider on the device.
     */
    public static final int CHECK_FAILED_CODE = 222;

    private CheckPredicateUtils() {
    }

    /**
     * Checked variant: the code is always CHECK_FAILED_CODE.
     */
    public static void throwIfTrue(boolean condition, String message) throws BaseFailedException {
        if (condition) {
            throw new BaseFailedException(CHECK_FAILED_CODE, message);
        }
    }

    /**
     * Unchecked variant with a code chosen by the caller, for lambdas that cannot throw checked
     * exceptions.
     */
    public static void throwIfTrue(boolean condition, int code, String message) throws BaseErrorWithCode {
        if (condition) {
            throw new BaseErrorWithCode(code, message);
        }
    }
}
