/*
 * Receives either a suspended confirm, as a non-null approve request, or a completion described by
 * a state value, which can be full or partial; errors use the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.ConfirmStateEnum;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.Document;

import java.util.List;

public interface SdkMtOperationWithSuspendCallback extends BaseErrorCallback {


    void onOperationSuspendedConfirm(@NonNull final ApproveRequestMT approveRequest);

    void onOperationSuccessful(ConfirmStateEnum confirmState);

    /**
     * The partial case also carries the declined documents, and since neither argument is
     * annotated, null checks are left to the implementation.
     */
    void onPartialOperationSuccessful(ConfirmStateEnum confirmState, List<Document> declinedDocs);

}
