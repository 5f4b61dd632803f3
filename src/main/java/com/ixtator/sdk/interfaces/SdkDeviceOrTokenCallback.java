/*
 * Library-internal callback without an error hook. It receives two arrays of long identifiers and
 * a smart card function object that may be null.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SdkDeviceOrTokenCallback {
    void onOperationCompleted(
            long[] signatureDevicesId,
            long[] solutionTokensDaoId,
            @Nullable ISmartCardExternalFuns smartCardExternalFuns
    );
}
