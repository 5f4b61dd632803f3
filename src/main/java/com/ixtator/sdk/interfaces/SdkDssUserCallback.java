/*
 * kid is declared @NonNull, so receivers may use it without a null check.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

/**
 * Registration result: the kid of the new key.
 */
public interface SdkDssUserCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull String kid);
}
