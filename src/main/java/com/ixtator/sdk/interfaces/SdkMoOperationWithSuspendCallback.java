/*
 * Receives a signing outcome that is either a non-null signature result or a suspension. A
 * suspension arrives as one of two approve request types, each with its own method, and errors use
 * the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.models.ApproveRequestMO;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.SignatureResult;

public interface SdkMoOperationWithSuspendCallback extends BaseErrorCallback {


    void onOperationSuspendedConfirmMT(@NonNull final ApproveRequestMT approveRequest);

    void onOperationSuspendedConfirmMO(@NonNull final ApproveRequestMO approveRequest);

    void onOperationSuccessful(@NonNull final SignatureResult result);
}
