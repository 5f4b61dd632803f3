/*
 * A single success method receives a signature result that may be null; failures use the inherited
 * hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;

import com.ixtator.sdk.sign.models.SignatureResult;

public interface SdkMoOperationCallback extends BaseErrorCallback {

    void onOperationSuccessful(@Nullable final SignatureResult signatureResult);

}
