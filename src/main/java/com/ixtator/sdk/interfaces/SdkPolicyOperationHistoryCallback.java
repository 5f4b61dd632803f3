/*
 * Delivers a non-null operation history object on success, or reports an error code with an
 * optional message and throwable on failure.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.policy.models.OperationHistory;

public interface SdkPolicyOperationHistoryCallback extends BaseErrorCallback {
    void onOperationSuccessful(
            @NonNull OperationHistory operationHistory);
}
