/*
 * Delivers a non-null map from signing key info to its certificate on success. Because
 * SigningKeyInfo values are map keys, their equals and hashCode decide which entries count as
 * distinct.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.sign.SigningKeyInfo;

import java.util.Map;

public interface SdkListExternalKeysCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull
                               final Map<SigningKeyInfo, Certificate> signingKeyInfoList);
}
