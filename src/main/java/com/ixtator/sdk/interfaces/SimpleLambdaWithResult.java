/*
 * Library-internal generic interface with one method, so a lambda can implement it; it receives a
 * single non-null value of T.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SimpleLambdaWithResult<T> {

    void invoke(@NonNull final T result);
}
