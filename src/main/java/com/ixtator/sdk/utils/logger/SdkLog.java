/*
 * Static wrappers the library uses for logging at debug, info and error levels. The sink field is
 * read on every call and never cached, so replacing it takes effect from the next message onward.
 */
package com.ixtator.sdk.utils.logger;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ZalteVioDss;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkLog {

    /**
     * Routes through whichever sink ZalteVioDss.sdkLog currently holds; null messages become ""
     * to satisfy the sink's non-null contract.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void d(String message) {
        ZalteVioDss.sdkLog.debug(orEmpty(message));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void e(String message) {
        ZalteVioDss.sdkLog.error(orEmpty(message));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void e(String message, Throwable error) {
        ZalteVioDss.sdkLog.error(orEmpty(message), error);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void i(String message) {
        ZalteVioDss.sdkLog.info(orEmpty(message));
    }

    /**
     * Returns the value unchanged unless it is null, in which case an empty string is returned;
     * all four logging methods pass through it.
     */
    public static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
