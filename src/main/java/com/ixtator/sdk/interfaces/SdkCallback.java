/*
 * Failures arrive through onOperationFailed, inherited from BaseErrorCallback.
 */
package com.ixtator.sdk.interfaces;

/**
 * Public callback for operations that succeed with no payload.
 */
public interface SdkCallback extends BaseErrorCallback {
    void onOperationSuccessful();
}
