/*
 * Returns a key state as a single string, which may be null, or reports an error.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;

public interface SdkKeyStateCallback extends BaseErrorCallback {

    void onOperationSuccessful(@Nullable String keyState);
}
