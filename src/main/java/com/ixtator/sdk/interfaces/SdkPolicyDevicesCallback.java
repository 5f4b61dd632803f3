/*
 * Delivers a non-null list of device info entries on success, or reports failure through the
 * inherited error hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.policy.models.DeviceInfo;

import java.util.List;

public interface SdkPolicyDevicesCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull List<DeviceInfo> devices);
}
