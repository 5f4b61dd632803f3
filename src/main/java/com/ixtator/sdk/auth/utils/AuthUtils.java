/*
 * Registration helpers that run in this order. checkUrlValid checks the service URL.
 * openTemporarySession decrypts the newly received keys into a Session. saveOnNewPassword
 * re-encrypts the confirm key under the password its protection type calls for. The last step
 * writes the new blob into the session's confirmKeyBlob and reports through the SimpleCallback;
 * storing the session is left to the caller. When no password is given, it comes from
 * PasswordCreationActivity, and the result then arrives later through the callback instead of
 * during the call.
 */
package com.ixtator.sdk.auth.utils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.biometricUtils.CryptoUtils;
import com.ixtator.sdk.auth.keysUtils.Keys;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.SessionBuilder;
import com.ixtator.sdk.auth.keysUtils.SessionInteractor;
import com.ixtator.sdk.auth.keysUtils.command.DssLibExportKeyJNICommand;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.base.exception.BaseFailedException;
import com.ixtator.sdk.interfaces.PasswordCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.ui.operation.util.DataUtils;
import com.ixtator.sdk.ui.password.activity.PasswordCreationActivity;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.Calendar;

import okhttp3.HttpUrl;

/**
 * Steps of registering a key: checking the server URL, opening the new keys, and protecting the
 * confirm key with the password its protection type asks for.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AuthUtils {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private AuthUtils() {
    }

    /**
     * Throws (code 503) when url is not an http(s) URL.
     */
    public static void checkUrlValid(@Nullable String url) throws BaseFailedException {
        if (url == null || HttpUrl.parse(url) == null) {
            throw new BaseFailedException(503, StringResourceUtilsKt.getSdkMessage().getInvalidBaseUrl());
        }
    }

    /**
     * Opens both keys of a just registered device (password null: the default password), names
     * them keyName and stamps their creation time. Nothing is saved yet.
     */
    @NonNull
    public static Session openTemporarySession(@NonNull Context context, @NonNull Keys keys,
                                               @Nullable String password, @Nullable String keyName) throws Exception {
        // Name and creation time are set on keys before decryptBothKeys, so they are already on
        // keys when the session is built from it.
        keys.setKeyName(keyName);
        keys.setCreateTime(Calendar.getInstance().getTimeInMillis());
        Session session = new SessionBuilder().decryptBothKeys(keys,
                password == null ? Constants.DEFAULT_PASSWORD : password);
        session.saveStrongType();
        return session;
    }

    /**
     * Re-encrypts the session's confirm key for its protection type: the default password for
     * NO_PROTECTION, otherwise newPassword, or when none is given a password the user creates
     * (with biometrics, the password is also kept encoded for biometric unlocking).
     */
    public static void saveOnNewPassword(@NonNull Context context, @NonNull Session session,
                                         @Nullable String newPassword, @NonNull SimpleCallback callback) {
        Constants.KeyProtectionType protectionType = session.getProtectionType();
        // Unprotected keys are exported under the default password right away, with no prompt, and
        // any newPassword is ignored.
        if (protectionType == Constants.KeyProtectionType.NO_PROTECTION) {
            exportConfirmKey(session, Constants.DEFAULT_PASSWORD, callback);
            return;
        }

        // A password from the caller skips the creation screen, so the callback fires
        // synchronously inside this call.
        if (newPassword != null) {
            if (protectionType == Constants.KeyProtectionType.BIOMETRIC) {
                try {
                    // The encoding secret is the kid string followed by the creation time; for
                    // example, kid "abc" and time 1000 give "abc1000". If encoding fails, the
                    // error is only logged, the export still goes ahead, and the session keeps
                    // whatever encoded password it had.
                    session.setEncodedPassword(CryptoUtils.encode(newPassword, session.getKid() + session.getCreateTime()));
                } catch (Exception e) {
                    SdkLog.e("Password is not encoded for biometrics", e);
                }
            }
            exportConfirmKey(session, newPassword, callback);
            return;
        }

        // Connects the password screen to the caller. An entered password goes on to the export,
        // cancellation becomes failure 287, and any other failure is passed through unchanged.
        PasswordCallback passwordCallback = new PasswordCallback() {
            @Override
            public void onPasswordEntered(@NonNull String password, @Nullable String encodedPassword) {
                // A null encodedPassword leaves the session's stored encoded password as it was.
                if (encodedPassword != null) {
                    session.setEncodedPassword(encodedPassword);
                }
                exportConfirmKey(session, password, callback);
            }

            @Override
            public void onOperationCancelled(String operationState) {
                callback.onOperationFailed(287,
                        StringResourceUtilsKt.getSdkMessage().getEnteringNewPasswordWasCancelled(), null);
            }

            @Override
            public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                callback.onOperationFailed(code, message, t);
            }
        };

        // The session's password policy is handed to the creation screen in both branches.
        int passwordPolicy = new SessionInteractor().getPassPolicy(session);
        // The biometric variant also receives the kid and creation time, the same values used
        // above to encode a caller-given password.
        if (protectionType == Constants.KeyProtectionType.BIOMETRIC) {
            PasswordCreationActivity.startActivity(context, session.getKid(), session.getCreateTime(),
                    passwordPolicy, passwordCallback);
        } else {
            PasswordCreationActivity.startActivity(context, passwordPolicy, passwordCallback);
        }
    }

    /**
     * Exports the confirm key under password (bound to the kid, with the key's protection flags)
     * and keeps the new blob in the session; failure is code 216.
     */
    private static void exportConfirmKey(@NonNull Session session, @NonNull String password,
                                         @NonNull SimpleCallback callback) {
        // Both strings are converted with the platform default charset, which is UTF-8 on Android.
        byte[] kid = session.getKid().getBytes();
        byte[] passwordBytes = password.getBytes();
        // One-element array that the native command fills with its error code; it is read back
        // after execute.
        int[] errorCode = new int[1];
        // The bytes of protectionFlags are turned into a number by DataUtils.fromByteArray. The
        // cast to char keeps only the low 16 bits for the native flags argument.
        char flags = (char) DataUtils.fromByteArray(session.protectionFlags.getBytes());

        // Exports from the session's confirm handle, so the session must already hold the
        // decrypted confirm key, as openTemporarySession produces it.
        byte[] blob = new DssLibExportKeyJNICommand(session.getConfirmHandle(), kid, kid.length,
                passwordBytes, passwordBytes.length, 0, flags, errorCode, "saveOnNewPassword").execute();

        // A null blob or a nonzero error code both count as failure. In that case confirmKeyBlob
        // keeps its previous value.
        if (blob == null || errorCode[0] != 0) {
            callback.onOperationFailed(216, StringResourceUtilsKt.getSdkMessage().getSavingOnPasswordFailed(), null);
            return;
        }
        // NO_WRAP produces Base64 without line breaks, so the blob stays a single-line string.
        session.confirmKeyBlob = Base64.encodeToString(blob, Base64.NO_WRAP);
        callback.onOperationSuccessful();
    }
}
