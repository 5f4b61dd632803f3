/*
 * Delivers a non-null list of certificates on success, or reports an error code with an optional
 * message and throwable through the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.cert.models.Certificate;

import java.util.List;

public interface SdkCertificateListCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull  final List<Certificate> certificateList);
}
