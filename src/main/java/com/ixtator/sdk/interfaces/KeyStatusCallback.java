/*
 * Library-internal callback that returns a key state as two nullable strings, so either may be
 * absent even on success; errors use the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyStatusCallback extends BaseErrorCallback {

    void onOperationSuccessful(final @Nullable String keyStateName,
                               final @Nullable String keyStateLocName);
}
