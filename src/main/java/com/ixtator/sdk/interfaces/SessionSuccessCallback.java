/*
 * Success-only counterpart of the session callback, with no error hook to implement.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.auth.keysUtils.Session;

public interface SessionSuccessCallback {
    void onOperationSuccessful(@NonNull final Session session);
}
