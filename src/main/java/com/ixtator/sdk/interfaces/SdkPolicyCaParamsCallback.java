/*
 * Delivers a non-null CaParams object on success, or a failure code with an optional message and
 * cause.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.policy.models.CaParams;

public interface SdkPolicyCaParamsCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull CaParams caParams);
}
