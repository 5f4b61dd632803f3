/*
 * Library-internal signal of plain success without data, or of failure through the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SimpleCallback extends BaseErrorCallback {
    void onOperationSuccessful();
}
