/*
 * Forwards each BaseSdkLog level to android.util.Log under one tag. debug goes to Log.d, info to
 * Log.i, and both error forms to Log.e, with the two-argument form also printing the throwable.
 */
package com.ixtator.sdk.utils.logger;

import android.util.Log;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrivateSdkLog implements BaseSdkLog {


    /**
     * A single shared tag lets all of this output be filtered together in logcat.
     */
    public static final String TAG = "sdk_dss";

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void debug(@NotNull String message) {
        Log.d(TAG, message);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void info(@NotNull String message) {
        Log.i(TAG, message);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void error(@NotNull String message) {
        Log.e(TAG, message);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void error(@NotNull String message, @NotNull Throwable error) {
        Log.e(TAG, message, error);
    }
}
