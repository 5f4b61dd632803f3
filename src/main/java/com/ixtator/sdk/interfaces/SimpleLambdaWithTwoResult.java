/*
 * Sign uses it in mtOutcome to pass a SignatureResult and a ConfirmStateEnum together.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

/**
 * Internal action that receives two results.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SimpleLambdaWithTwoResult<T, R> {

    void invoke(T first, R second);
}
