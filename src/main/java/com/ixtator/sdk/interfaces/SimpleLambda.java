/*
 * Library-internal interface with one no-argument method, so a lambda can implement it.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SimpleLambda {

    void invoke();

}
