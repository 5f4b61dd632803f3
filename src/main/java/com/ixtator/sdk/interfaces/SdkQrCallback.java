/*
 * Reports that a QR flow was cancelled, returned a non-null RawQR token, or failed.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.auth.models.RawQR;

public interface SdkQrCallback extends BaseErrorCallback {

    void onOperationCancelled();

    void onOperationSuccessful(@NonNull RawQR token);
}
