/*
 * Library-internal listener with no error hook, told only that an operation was confirmed, with a
 * registration flag, or that it was cancelled.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ProfileCallback {

    void onOperationConfirmed(final boolean isRegistration);

    void onOperationCancelled();
}
