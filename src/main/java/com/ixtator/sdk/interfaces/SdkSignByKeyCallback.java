/*
 * Receives a sign-by-key outcome as a suspended approve request, a full success with a state
 * value, or a partial success that lists declined documents; errors use the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.sign.ConfirmStateEnum;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.Document;
import com.ixtator.sdk.sign.models.SignatureResult;

import java.util.List;

public interface SdkSignByKeyCallback extends BaseErrorCallback {

    void onSuspendedResultMT(@NonNull final ApproveRequestMT approveRequest);

    /**
     * The result may be null, so check the state value rather than assume a signature is present.
     */
    void onOperationSuccessful(@Nullable final SignatureResult result, ConfirmStateEnum confirmState);

    void onPartialOperationSuccessful(ConfirmStateEnum confirmState, List<Document> declinedDocs);
}
