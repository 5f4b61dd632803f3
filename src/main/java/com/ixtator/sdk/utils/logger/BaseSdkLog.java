/*
 * Log sink contract with three levels, where error can also carry a throwable; every message is
 * declared non-null.
 */
package com.ixtator.sdk.utils.logger;

import org.jetbrains.annotations.NotNull;

public interface BaseSdkLog {
    void debug(@NotNull String message);

    void info(@NotNull String message);

    void error(@NotNull String message);

    void error(@NotNull String message, @NotNull Throwable error);
}
