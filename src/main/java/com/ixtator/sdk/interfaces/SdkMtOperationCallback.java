/*
 * Sign.deferredRequest calls onOperationSuccessful once confirmOperation reports an immediate
 * result.
 */
package com.ixtator.sdk.interfaces;

/**
 * Result of sending a deferred MT confirmation.
 */
public interface SdkMtOperationCallback extends BaseErrorCallback {
    void onOperationSuccessful();
}
