/*
 * The request bytes are declared @NonNull; failures come through BaseErrorCallback instead.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

/**
 * Receives the signed certificate request (PKCS#10, DER).
 */
public interface SignCertRequestCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull byte[] signCertRequest);
}
