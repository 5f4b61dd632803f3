/*
 * Reports an integer record count on success, or a failure through the inherited error hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

public interface SdkCleanUpDocuments extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull int countRecords);
}
