/*
 * Joins CryptoUtils to the androidx BiometricPrompt. auth prepares a decrypt cipher for the key's
 * Keystore alias and gives it to the prompt as a CryptoObject, so only a strong biometric unlocks
 * the cipher. Callers check canAuthenticateViaBiometric first. Prompt results come back through
 * BiometricCallback on the main thread. Early failures (no activity, no usable key) are reported
 * at once on the calling thread, before any prompt is shown.
 */
package com.ixtator.sdk.auth.biometricUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixtator.sdk.R;
import com.ixtator.sdk.interfaces.BiometricCallback;
import com.ixtator.sdk.utils.logger.SdkLog;

import javax.crypto.Cipher;

/**
 * Biometric prompt for a key: on success the callback gets a result whose crypto object holds a
 * cipher that decodes the password saved with CryptoUtils under the alias kid + createTime.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Biometric {
    /**
     * canAuthenticateViaBiometric result when strong biometrics can be used.
     */
    public static final int BIOMETRIC_AVAILABLE = 7;
    /**
     * onOperationFailed code when the user cancelled the prompt.
     */
    public static final int BIOMETRIC_CANCELLED = 1;

    /**
     * Static helpers only; no instances.
     */
    private Biometric() {
    }

    /**
     * BIOMETRIC_AVAILABLE (7) when the device has strong biometrics enrolled, otherwise the
     * BiometricManager status.
     */
    public static int canAuthenticateViaBiometric(@NonNull Context context) {
        int status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // Any other status passes through unchanged, for example BIOMETRIC_ERROR_NONE_ENROLLED.
        // Callers compare the result with BIOMETRIC_AVAILABLE, not with BIOMETRIC_SUCCESS, which
        // is 0.
        return status == BiometricManager.BIOMETRIC_SUCCESS ? BIOMETRIC_AVAILABLE : status;
    }

    /**
     * Shows the prompt over context (a FragmentActivity). useExistingKey false creates a new key
     * for the alias first (a new password is being saved). isBiometricOnly labels the dismiss
     * button as cancel instead of "use the password". Errors reach onOperationFailed with the
     * prompt's error code (BiometricPrompt.ERROR_*), a cancel as 1; without an activity or a usable
     * key it is ERROR_HW_UNAVAILABLE (also 1), so callers fall back to the password.
     */
    public static void auth(Context context, String kid, long createTime, boolean useExistingKey,
                            boolean isBiometricOnly, BiometricCallback callback) {
        // BiometricPrompt needs a FragmentActivity host, so a plain or application context fails
        // here before any key is touched.
        if (!(context instanceof FragmentActivity)) {
            SdkLog.e("Biometric prompt needs an activity");
            callback.onOperationFailed(BiometricPrompt.ERROR_HW_UNAVAILABLE);
            return;
        }
        // Kid and createTime are joined with no separator, so "k1" and 42 give "k142". The
        // password must have been encrypted under this same alias.
        String alias = kid + createTime;
        Cipher cipher;
        try {
            // createKey replaces any key under this alias, and a password encrypted with the old
            // key can then no longer be decrypted. Pass false only when a new password will be
            // encrypted afterwards.
            if (!useExistingKey) {
                CryptoUtils.createKey(alias);
            }
            // The cipher is built before the prompt, so a missing or invalidated key fails here
            // rather than after the user has authenticated.
            cipher = CryptoUtils.getDecryptCipher(alias);
        } catch (Exception e) {
            SdkLog.e("Biometric key is not available", e);
            callback.onOperationFailed(BiometricPrompt.ERROR_HW_UNAVAILABLE);
            return;
        }

        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) context, ContextCompat.getMainExecutor(context),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Negative button, user cancel and system cancel all become
                        // BIOMETRIC_CANCELLED; other codes such as ERROR_LOCKOUT pass through.
                        boolean cancelled = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                                || errorCode == BiometricPrompt.ERROR_CANCELED;
                        callback.onOperationFailed(cancelled ? BIOMETRIC_CANCELLED : errorCode);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        callback.onOperationSuccessfully(result);
                    }
                });
        // Only BIOMETRIC_STRONG is allowed, which a CryptoObject needs. With that setting the
        // builder requires a negative button text.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.dss_sdk_biometric_prompt_title))
                .setNegativeButtonText(context.getString(isBiometricOnly
                        ? R.string.dss_sdk_biometric_prompt_cancel
                        : R.string.dss_sdk_biometric_prompt_password))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        // Passing the cipher ties the prompt to the Keystore key, which was created to require
        // user authentication.
        prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }
}
