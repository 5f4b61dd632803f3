/*
 * Success carries no payload; errors come through BaseErrorCallback's onOperationFailed.
 */
package com.ixtator.sdk.interfaces;

/**
 * Result of updating the device information on the server.
 */
public interface SdkPolicyDeviceInfoUpdateCallback extends BaseErrorCallback {
    void onOperationSuccessful();
}
