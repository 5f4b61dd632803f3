/*
 * Receives a confirm outcome, which either comes at once as a signature result or an operation, or
 * is suspended and handed over as an approve request; failures use the inherited error hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.models.ApproveRequestMO;
import com.ixtator.sdk.sign.models.Operation;
import com.ixtator.sdk.sign.models.SignatureResult;

public interface ConfirmMoOperationCallback extends BaseErrorCallback {

    void onImmediateResultSuccessful(@NonNull final SignatureResult signatureResult);

    void onImmediateResultSuccessfulEx(@NonNull final Operation approveRequest);

    void onSuspendedResult(@NonNull final ApproveRequestMO approveRequest);

}
