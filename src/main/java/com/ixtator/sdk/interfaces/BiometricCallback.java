/*
 * Library-internal receiver for biometric authentication outcomes. A failure arrives only as an
 * integer code, and a success arrives through one of two overloads, chosen by which authentication
 * API produced the result.
 */
package com.ixtator.sdk.interfaces;

import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface BiometricCallback {

    void onOperationFailed(int errorCode);

    void onOperationSuccessfully(FingerprintManagerCompat.AuthenticationResult result);

    /**
     * This overload takes the androidx BiometricPrompt result and is annotated as needing API
     * level 28 (P) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    void onOperationSuccessfully(BiometricPrompt.AuthenticationResult result);
}
