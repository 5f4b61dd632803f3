/*
 * Implements BaseSdkLog with four empty methods, so every message and throwable passed in is
 * dropped. Putting it where PrivateSdkLog would go silences logging without changing any call
 * site.
 */
package com.ixtator.sdk.utils.logger;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EmptySdkLog implements BaseSdkLog {

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void debug(@NotNull String message) {

    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void info(@NotNull String message) {

    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void error(@NotNull String message) {

    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void error(@NotNull String message, @NotNull Throwable error) {

    }
}
