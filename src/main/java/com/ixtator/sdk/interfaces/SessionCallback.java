/*
 * Library-internal callback that hands over a non-null Session on success, or a failure code with
 * an optional message and cause.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.Session;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SessionCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull  final Session session);
}
