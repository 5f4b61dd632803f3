/*
 * Library-internal, serializable listener for a confirm and decline flow. It is told of
 * cancellation, of declined requests alone, or of confirmed and declined requests together with a
 * flag.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.sign.models.ConfirmRequest;
import com.ixtator.sdk.sign.models.DeclineRequest;

import java.io.Serializable;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface OperationCallback extends BaseErrorCallback, Serializable {

    void onOperationCancelled();

    void onDeclineResult(final List<DeclineRequest> declineRequest);

    /**
     * isEnrollKey is a boxed Boolean, so it can be null, and unboxing it without a check would
     * throw.
     */
    void onConfirmResult(final List<ConfirmRequest> confirmRequest
            , final List<DeclineRequest> declineRequest, final Boolean isEnrollKey);
}
