/*
 * Delivers a non-null operations info object on success, or a failure through the inherited code,
 * message and throwable hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.models.OperationsInfo;

public interface SdkPolicyOperationsInfoCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull OperationsInfo operationsInfo);
}
