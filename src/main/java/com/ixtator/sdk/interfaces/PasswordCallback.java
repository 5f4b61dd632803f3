/*
 * Library-internal callback for a password prompt. It reports cancellation with a state string, or
 * a non-null password with an optional second value named vu.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PasswordCallback extends BaseErrorCallback {

    void onOperationCancelled(String operationState);

    void onPasswordEntered(@NonNull final String password, @Nullable final String vu);
}
