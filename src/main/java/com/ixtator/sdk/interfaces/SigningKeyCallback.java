/*
 * result is a plain boolean, so false is still a successful reply; errors use onOperationFailed.
 */
package com.ixtator.sdk.interfaces;

/**
 * Result of a signing key operation, such as whether the key was deleted.
 */
public interface SigningKeyCallback extends BaseErrorCallback {
    void onOperationSuccessful(boolean result);
}
