/*
 * Common failure hook that most callback interfaces in this package extend, passing an error code
 * with an optional message and cause.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;

public interface BaseErrorCallback {

    void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t);
}
