/*
 * Generic library-internal counterpart of the single-value callback; it delivers a non-null list
 * of T on success, and failures go through the inherited error hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SdkApiSimpleListCallback<T> extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull List<T> data);
}
