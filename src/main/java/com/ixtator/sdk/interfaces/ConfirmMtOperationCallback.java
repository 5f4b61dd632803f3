/*
 * Receives a confirm outcome either at once, as a signature result plus a state value, or as a
 * suspended non-null approve request; failures use the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.sign.ConfirmStateEnum;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.SignatureResult;

public interface ConfirmMtOperationCallback extends BaseErrorCallback {

    /**
     * The result may be null, so implementations should read the state argument rather than assume
     * a signature is present.
     */
    void onImmediateResultSuccessful(@Nullable final SignatureResult result, ConfirmStateEnum state);

    void onSuspendedResult(@NonNull final ApproveRequestMT approveRequest);

}
