/*
 * Delivers one non-null certificate on success; failures arrive as a code with an optional message
 * and throwable.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.cert.models.Certificate;

public interface SdkCertificateCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull Certificate certificate);
}
