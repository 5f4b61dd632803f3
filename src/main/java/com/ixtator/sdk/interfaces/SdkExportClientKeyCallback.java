/*
 * Receives exported key material as a non-null byte array, or a failure through the inherited
 * hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

public interface SdkExportClientKeyCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull byte[] keyBytes);
}
