/*
 * Delivers a non-null ParamsDss object on success, or reports a failure through the inherited
 * error hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.policy.models.ParamsDss;

public interface SdkPolicyParamsDssCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull ParamsDss paramsDss);
}
