/*
 * Generic library-internal callback that delivers one non-null value of type T on success, or a
 * failure through the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SdkApiSimpleCallback<T> extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull T data);
}
