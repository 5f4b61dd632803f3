/*
 * Opens key sessions. It loads and checks the stored Keys, then imports the encrypted auth key
 * and, when a password is available, the confirm key through a native command, and stores the
 * resulting Session in the static SessionsHolder.sessions map keyed by kid. startSession chooses
 * the path: unprotected keys or an auth-key request are opened with the fixed default password,
 * silent mode uses the caller's password, and otherwise a biometric prompt or a password activity
 * supplies it. A full session gets a creation time and counts as open for TIMEOUT_VALUE, which
 * getSession checks before it reuses a stored session. decryptAuthKey and decryptBothKeys return
 * the Session or throw, while the other entry points report results and error codes through
 * SessionCallback.
 */
package com.ixtator.sdk.auth.keysUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.ixtator.sdk.auth.biometricUtils.Biometric;
import com.ixtator.sdk.auth.biometricUtils.CryptoUtils;
import com.ixtator.sdk.auth.keysUtils.command.DssLibImportEncryptedKeyJNICommand;
import com.ixtator.sdk.auth.keysUtils.exception.JniCommandError;
import com.ixtator.sdk.auth.keysUtils.exception.SessionCreateException;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.interfaces.BaseErrorCallback;
import com.ixtator.sdk.interfaces.BiometricCallback;
import com.ixtator.sdk.interfaces.PasswordCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.interfaces.SimpleLambda;
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult;
import com.ixtator.sdk.ui.password.activity.PasswordConfirmationActivity;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

/**
 * Creates key session
 */
public class SessionBuilder {
    /**
     * Supplies the password policy for the password activity in both password dialogs. The policy
     * is read from the auth-only session opened just before the activity starts.
     */
    public SessionInteractor sessionInteractor = new SessionInteractor();

    /**
     * Opens a session without asking the user when that is possible. Keys with NO_PROTECTION get
     * both keys imported with the default password, whatever keyType was asked for. Otherwise an
     * AUTH_KEY request opens only the auth key, which this class always imports with the default
     * password. Any other request runs notPossibleCallback so the caller can fall back to a
     * prompt.
     */
    public final void createSessionByDefPassIfPossible(@NotNull Keys keys,
                                                  Constants.KeyType keyType,
                                                  @NonNull SessionCallback sessionCallback,
                                                  SimpleLambda notPossibleCallback) {
        if (keys.getProtectionType() == Constants.KeyProtectionType.NO_PROTECTION) {
            decryptBoth(keys, "11111111", sessionCallback);
        } else if (keyType == Constants.KeyType.AUTH_KEY) {
            decryptAuth(keys, sessionCallback);
        } else {
            notPossibleCallback.invoke();
        }
    }

    /**
     * Opens an auth-only session. Any exception is swallowed and reported as code 28, with no
     * throwable attached.
     */
    public final void decryptAuth(@NonNull Keys keys,
                             SessionCallback sessionCallback) {
        try {
            Session authSession = decryptAuthKey(keys, "11111111");
            SdkLog.i("Auth only session opened for " + authSession.keyName);
            sessionCallback.onOperationSuccessful(authSession);
        } catch (Exception e) {
            sessionCallback.onOperationFailed(28,
                    StringResourceUtilsKt.getSdkMessage().getErrorEncryptingWithDefaultPassword(), null);
            SdkLog.e("Error decrypting auth key with default password");
        }
    }

    /**
     * Builds a Session copy of keys by a Gson round trip (toJson, then fromJson into Session), so
     * fields are matched by name. It then imports authKeyBlob natively, using the kid bytes and
     * the given password. The imported handle becomes the auth handle, and the flags are kept as
     * text in authProtectionFlags. The session is put into SessionsHolder.sessions under its kid,
     * replacing any entry with the same kid.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public final Session decryptAuthKey(@NonNull Keys keys, @Nullable String password) throws Exception {
        Gson g = new GsonBuilder().disableHtmlEscaping().create();
        Session session = g.fromJson(g.toJson(keys), Session.class);

        // One-element arrays act as out-parameters: after the native command runs, slot 0 holds
        // the imported key handle and the protection flags.
        long[] commandResult = new long[1];
        int[] authFlags = new int[1];

        byte[] biometricKey = password.getBytes();
        byte[] kidPrivateKey = session.getKid().getBytes();

        new DssLibImportEncryptedKeyJNICommand(
                kidPrivateKey,
                kidPrivateKey.length,
                Base64.decode(session.authKeyBlob, Base64.NO_WRAP),
                biometricKey,
                biometricKey.length,
                commandResult,
                authFlags,
                "Keys:" + keys
        ).invokeJniFun();

        session.setAuthHandle(commandResult[0]);
        // The flag int is split big-endian by toByteArray, and the four bytes are read as UTF-8
        // text. For example, 0x41424344 becomes "ABCD".
        String byteToStr = new String(toByteArray(authFlags[0]), Charset.forName("UTF-8"));
        session.authProtectionFlags = byteToStr;

        // Uses the same lock on Session.class that decryptBothKeys uses for its write to the
        // shared map.
        synchronized (Session.class) {
            SessionsHolder.sessions.put(session.getKid(), session);
        }
        return session;
    }

    /**
     * Decrypt 2 key pairs
     *
     * @param keys  keys
     * @param password user password, from which secret key will be build
     */
    public final void decryptBoth(@NonNull Keys keys, @NonNull String password,
                             SessionCallback sessionCallback) {
        // Native import failures (JniCommandError) are passed on as code 216 with their own
        // message. Any other failure, including a null password, becomes code 27 with the generic
        // password message.
        try {
            Session session = decryptBothKeys(keys, password);
            SdkLog.i("Session opened for " + session.keyName);
            sessionCallback.onOperationSuccessful(session);
        } catch (Exception e) {
            if (e instanceof JniCommandError) {
                sessionCallback.onOperationFailed(216, e.getMessage(), e);
            } else {
                sessionCallback.onOperationFailed(27,
                        StringResourceUtilsKt.getSdkMessage().getErrorEncryptingWithPassword(), e);
                SdkLog.e("Error decrypting keys with password");
            }
        }
    }

    /**
     * Opens a full session in two steps. First the auth key is imported with the default password,
     * which also creates and stores the Session. Then confirmKeyBlob is imported with the caller's
     * password into that same Session object. Only this method sets the creation time, which is
     * what getSessionStateByKid measures TIMEOUT_VALUE from. If the second import throws, the map
     * keeps the entry exactly as the first step left it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public Session decryptBothKeys(@NonNull Keys keys, @Nullable String password) throws Exception {
        // A null password is rejected before any native work is done, so decryptBoth reports it as
        // code 27.
        if (password == null) {
            SdkLog.e("decryptBothKeys: password=null; return null;");
            throw new Exception("Password is null");
        }
        Session session;

        // first decrypt auth key to get kid (session key)
        session = decryptAuthKey(keys, "11111111");

        long[] commandResult = new long[1];
        int[] protectionFlags = new int[1];

        byte[] confirmKeyPass = password.getBytes();
        byte[] kidPrivateKey = session.getKid().getBytes();

        new DssLibImportEncryptedKeyJNICommand(
                kidPrivateKey,
                kidPrivateKey.length,
                Base64.decode(session.confirmKeyBlob, Base64.NO_WRAP),
                confirmKeyPass,
                confirmKeyPass.length,
                commandResult,
                protectionFlags,
                "Keys:" + keys
        ).invokeJniFun();

        // The confirm handle set here is the non-zero value that getSessionStateByKid requires for
        // OPENED_FULL.
        session.setConfirmHandle(commandResult[0]);
        String byteToStr = new String(toByteArray(protectionFlags[0]), StandardCharsets.UTF_8);
        session.protectionFlags = byteToStr;

        // The creation time starts the TIMEOUT_VALUE window. The map entry is written again with
        // the same object, under the lock.
        synchronized (Session.class) {
            session.setSessionCreationTime(Calendar.getInstance().getTimeInMillis());
            SessionsHolder.sessions.put(session.getKid(), session);
            return session;
        }
    }

    /**
     * Returns a stored session when it still serves the request, and otherwise starts a new one.
     * An AUTH_KEY request accepts any state other than CLOSED, while a CONFIRM_KEY request needs
     * OPENED_FULL. getSessionStateByKid yields only OPENED_FULL or CLOSED, so both branches reuse
     * only a full session younger than TIMEOUT_VALUE. The kid comparison checks the stored
     * session's own kid against the requested key before it is reused.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getSession(@NonNull final Context context,
                           @NonNull final Constants.KeyType keyType,
                           @NonNull final String keyId,
                           @Nullable final String appName,
                           final boolean silence,
                           @NonNull final SessionCallback sessionCallback) {
        Session session = SessionsHolder.sessions.get(keyId);
        if (keyType == Constants.KeyType.AUTH_KEY && getSessionStateByKid(keyId) != Session.SessionState.CLOSED) {
            if (session != null && session.getKid().equals(keyId)) {
                sessionCallback.onOperationSuccessful(session);
                return;
            }
        } else if (keyType == Constants.KeyType.CONFIRM_KEY && getSessionStateByKid(keyId) == Session.SessionState.OPENED_FULL) {
            if (session != null && session.getKid().equals(keyId)) {
                sessionCallback.onOperationSuccessful(session);
                return;
            }
        }
        // A new builder runs the start with its own sessionInteractor. Sessions still land in the
        // same static map.
        new SessionBuilder().startSession(context, keyType, keyId, appName, silence, sessionCallback);
    }

    /**
     * A session is OPENED_FULL only if its confirm handle is non-zero and fewer than TIMEOUT_VALUE
     * milliseconds have passed since its creation time. A missing entry, or anything else, is
     * CLOSED. Example: a session created at 1,000,000 ms is open when checked at 1,599,999 and
     * closed at 1,600,000.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final Session.SessionState getSessionStateByKid(String kid) {
        Session session = SessionsHolder.sessions.get(kid);
        if (session != null) {
            Calendar calendar = Calendar.getInstance();
            if (session.getConfirmHandle() != 0 &&
                    calendar.getTimeInMillis() - session.getSessionCreationTime() < TIMEOUT_VALUE) {
                return Session.SessionState.OPENED_FULL;
            } else {
                return Session.SessionState.CLOSED;
            }
        } else {
            return Session.SessionState.CLOSED;
        }
    }

    /**
     * Starts session creation
     *
     * @param context           context
     * @param appName           password used in silent mode, may be null
     * @param silent            if you don't want to show password dialog or any other dialog
     * @param sessionCallback   interface to call with generated/existed session and
     *                          error code and message (if failed)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void startSession(@NonNull final Context context,
                             @NonNull final Constants.KeyType keyType,
                             @NonNull final String keyId,
                             @Nullable final String appName,
                             final boolean silent,
                             @NonNull final SessionCallback sessionCallback) {
        // Attempts run in this order. First the stored keys are validated, then the
        // default-password paths are tried. Only when those do not apply does it fall back to
        // silent mode, to a biometric prompt (BIOMETRIC protection and a
        // canAuthenticateViaBiometric result of 7), or to the password activity. In silent mode,
        // appName is passed on as the password.
        loadKeysKeysAndValid(context, keyId, sessionCallback, keys -> createSessionByDefPassIfPossible(keys, keyType, sessionCallback, () -> {
            if (silent) {
                silentModeCreateSession(keys, appName, keyType, sessionCallback);
            } else {
                if (keys.getProtectionType() == Constants.KeyProtectionType.BIOMETRIC && Biometric.canAuthenticateViaBiometric(context) == 7) {
                    showBiometricDialog(context, keys, false, sessionCallback);
                } else {
                    try {
                        // Importing the auth key first means a native failure is reported as code
                        // 216 before any dialog opens. showPasswordDialog then runs the same
                        // import again.
                        decryptAuthKey(keys, "11111111");
                        showPasswordDialog(context, keys, sessionCallback);
                    } catch (Exception e) {
                        sessionCallback.onOperationFailed(216, e.getMessage(), e);
                    }
                }
            }
        }));
    }

    /**
     * Validates the stored keys in a fixed order: missing, then expired, then blocked, reporting
     * codes 12, 5 and 20 respectively. Only keys that pass all three checks reach
     * callbackIfKeysCan. A SessionCreateException thrown from inside callbackIfKeysCan is caught
     * and reported the same way.
     */
    public final void loadKeysKeysAndValid(Context context, String kid, BaseErrorCallback sessionCallback, SimpleLambdaWithResult<Keys> callbackIfKeysCan) {
        Keys keys = Keys.loadKeys(context, kid);
        try {
            if (keys == null) {
                SdkLog.e("Error loading keys from memory");
                throw new SessionCreateException(12,
                        StringResourceUtilsKt.getSdkMessage().getErrorLoadingKeys());
            }
            if (keys.isExpired()) {
                SdkLog.e("Error. Keys are expired");
                throw new SessionCreateException(5, StringResourceUtilsKt.getSdkMessage().getKeysExpired());
            }
            if (keys.isBlocked()) {
                SdkLog.e("Error. Keys are blocked for too many error attempts");
                throw new SessionCreateException(20,
                        StringResourceUtilsKt.getSdkMessage().getKeysBlockedForErrorAttempts());
            }
            callbackIfKeysCan.invoke(keys);

        } catch (SessionCreateException e) {
            sessionCallback.onOperationFailed(e.getErrorCode(), e.getErrorMsg(), e);
            // For missing keys (code 12), Keys.clearMissingData runs for this kid only after the
            // failure has been reported.
            if (e.getErrorCode() == 12) {
                Keys.clearMissingData(context, kid);
            }
        }
    }

    /**
     * Show Biometric Dialog
     */
    public final void showBiometricDialog(@NonNull final Context context,
                                     @NonNull final Keys keys,
                                     boolean isBiometricOnly,
                                     @NonNull final SessionCallback sessionCallback) {
        // When biometrics are blocked for these keys, the prompt is skipped and the plain password
        // activity opens instead. The kid and create time passed to Biometric.auth are the same
        // values showPasswordDialogWithEncryption uses to encode the stored password.
        if (!keys.isBiometricBlocked()) {
            Biometric.auth(context, keys.getKid(), keys.getCreateTime(), true, isBiometricOnly, new BiometricCallback() {
                @Override
                public void onOperationFailed(int error_code) {
                    // Every biometric failure falls back to the plain password dialog. Only error
                    // codes other than 1 are counted against the keys through
                    // registerBiometricError.
                    if (error_code != 1) {
                        keys.registerBiometricError(context);
                    }
                    showPasswordDialog(context, keys, sessionCallback);
                }

                @Override
                public void onOperationSuccessfully(@Nullable FingerprintManagerCompat.AuthenticationResult fingerResult) {
                    successCallback(fingerResult, null);
                }

                @Override
                public void onOperationSuccessfully(@Nullable BiometricPrompt.AuthenticationResult faceResult) {
                    successCallback(null, faceResult);
                }

                // Both success overloads lead here, each passing its own result and null for the
                // other. Without a usable result, cipher or decoded password, the user is asked
                // through showPasswordDialogWithEncryption. On success that dialog stores a
                // freshly encoded password, so the next biometric unlock can decode it.
                public final void successCallback(@Nullable FingerprintManagerCompat.AuthenticationResult fingerResult,
                                             @Nullable BiometricPrompt.AuthenticationResult faceResult) {
                    if (fingerResult == null && faceResult == null) {
                        SdkLog.e("Got empty result from biometric. Show password dialog");
                        showPasswordDialogWithEncryption(context, keys, sessionCallback);
                    } else {
                        try {
                            @Nullable String password;
                            // The stored password is decoded with the cipher that the biometric
                            // prompt unlocked (the key of the kid plus the create time).
                            password = CryptoUtils.decode(
                                    keys.getEncodedPassword(),
                                    faceResult != null ? faceResult.getCryptoObject().getCipher()
                                            : fingerResult.getCryptoObject().getCipher());

                            if (password != null) {
                                Session session = decryptBothKeys(keys, password);
                                SdkLog.i("Session opened for " + session.keyName);
                                // A successful open resets the stored try count before the caller
                                // is told.
                                session.resetTryCount(context);
                                sessionCallback.onOperationSuccessful(session);
                            } else {
                                SdkLog.e("Cannot decode pass with fingerprint. Show password dialog");
                                showPasswordDialogWithEncryption(context, keys, sessionCallback);
                            }
                        } catch (Exception e) {
                            // A missing crypto object or cipher in the chain above surfaces as a
                            // NullPointerException. Any other exception, including a failed
                            // decryptBothKeys, is logged by its message. Both cases end in the
                            // encrypting password dialog.
                            if (e instanceof NullPointerException) {
                                SdkLog.e("Got empty crypto object from biometric. Show password dialog");
                            } else {
                                SdkLog.e(e.getMessage());
                            }
                            showPasswordDialogWithEncryption(context, keys, sessionCallback);
                        }
                    }
                }
            });
        } else {
            showPasswordDialog(context, keys, sessionCallback);
        }
    }

    /**
     * Opens the password activity after importing the auth key with the default password; that
     * session supplies the password policy. The entered password, or oldPassword when the entered
     * one is empty, opens the full session. Any failure there is reported as code 216 with the
     * blocked-attempts message, and there is no retry. Cancelling yields code 287, and other
     * activity errors are passed through unchanged.
     */
    public final void showPasswordDialog(@NonNull Context context, @NonNull Keys keys, @NonNull SessionCallback sessionCallback) {
        try {
            Session session = decryptAuthKey(keys, "11111111");
            PasswordConfirmationActivity.startActivity(context, keys, sessionInteractor.getPassPolicy(session), new PasswordCallback() {
                @Override
                public void onPasswordEntered(@NonNull String password, @Nullable String oldPassword) {
                    try {
                        Session session = decryptBothKeys(keys, password.isEmpty() ? oldPassword : password);
                        session.resetTryCount(context);
                        SdkLog.i("Session opened for " + session.keyName);
                        sessionCallback.onOperationSuccessful(session);
                    } catch (Exception e) {
                        sessionCallback.onOperationFailed(216,
                                StringResourceUtilsKt.getSdkMessage().getKeysBlockedForErrorAttempts(), null);
                        SdkLog.e("Keys  blocked for too many error attempts to decrypt key");
                    }
                }

                @Override
                public void onOperationCancelled(String msg) {
                    SdkLog.i("Entering password was cancelled");
                    sessionCallback.onOperationFailed(287,
                            StringResourceUtilsKt.getSdkMessage().getEnteringNewPasswordWasCancelled(), null);
                }

                @Override
                public void onOperationFailed(int errorCode, @Nullable String msg, @Nullable Throwable e) {
                    sessionCallback.onOperationFailed(errorCode, msg, e);
                }
            });
        } catch (Exception e) {
            // If the initial auth import fails, code 216 is reported and no activity is started.
            sessionCallback.onOperationFailed(216, e.getMessage(), e);
        }
    }

    /**
     * Converts an int to four bytes, most significant byte first
     * @return array byte
     */
    public final byte[] toByteArray(int value) {
        // Each shift moves one byte into the low 8 bits, and the cast keeps only those bits. For
        // example, 0x01020304 gives {1, 2, 3, 4}, and -1 gives {-1, -1, -1, -1} because the sign
        // bits carry into every byte.
        return new byte[] {
                (byte)(value >> 24),
                (byte)(value >> 16),
                (byte)(value >> 8),
                (byte)value};
    }

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000). It is the lifetime of a full session
     * in getSessionStateByKid.
     */
    public static final long TIMEOUT_VALUE = 10 * 60 * 1000L;

    /**
     * Works like showPasswordDialog, but on success the password is encoded with the kid plus the
     * create time, stored on the session and saved. A later biometric unlock in
     * showBiometricDialog decodes it from there. A wrong password on unblocked keys registers an
     * error and reopens this dialog 300 ms later on the main looper. This repeats until the
     * password works, the user cancels (287), or the keys report blocked (20).
     */
    public final void showPasswordDialogWithEncryption(@NonNull Context context, @NonNull Keys keys, @NonNull SessionCallback sessionCallback) {
        try {
            Session session = decryptAuthKey(keys, "11111111");
            PasswordConfirmationActivity.startActivity(context, keys, sessionInteractor.getPassPolicy(session), new PasswordCallback() {

                @Override
                public void onPasswordEntered(@NonNull String password, @Nullable String oldPassword) {
                    try {
                        Session session = decryptBothKeys(keys, password);

                        // The encoding key is the kid string followed by the create time, matching
                        // the values handed to Biometric.auth.
                        session.setEncodedPassword(CryptoUtils.encode(password,
                                session.getKid() + session.getCreateTime()));
                        session.resetTryCount(context);
                        session.saveKeys(context);
                        SdkLog.i("Session opened for " + session.keyName);
                        sessionCallback.onOperationSuccessful(session);
                    } catch (Exception e) {
                        if (!keys.isBlocked()) {
                            keys.registerError(context);
                            SdkLog.e("Error decrypting keys, wrong password");
                            // The reopen is posted to the main looper, so the next activity starts
                            // on the main thread after this callback has returned.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                SdkLog.e("showPasswordDialogWithEncryption_start");
                                showPasswordDialogWithEncryption(context, keys, sessionCallback);
                            }, 300);
                        } else {
                            SdkLog.e("Keys  blocked for too many error attempts to decrypt key");
                            sessionCallback.onOperationFailed(20,
                                    StringResourceUtilsKt.getSdkMessage().getKeysBlockedForErrorAttempts(), null);
                        }
                    }
                }

                @Override
                public void onOperationCancelled(String msg) {
                    SdkLog.i("Entering password was cancelled");
                    sessionCallback.onOperationFailed(287,
                            StringResourceUtilsKt.getSdkMessage().getEnteringNewPasswordWasCancelled(), null);
                }

                @Override
                public void onOperationFailed(int errorCode, @Nullable String msg, @Nullable Throwable e) {
                    sessionCallback.onOperationFailed(errorCode, msg, e);
                }
            });
        } catch (Exception e) {
            // If the auth import fails, code 216 is reported and neither the activity nor any
            // retry starts.
            sessionCallback.onOperationFailed(216, e.getMessage(), e);
        }
    }

    /**
     * password is the value startSession received as appName, and may be null.
     */
    public final void silentModeCreateSession(@NonNull Keys keys, String password, Constants.KeyType keyType, SessionCallback sessionCallback) {
        SdkLog.i("(Silent) mode create session start");

        // Silent mode opens a session only for keys that are not strong. When there is no
        // password, only an auth key request can be opened. Every other case, strong keys
        // included, is reported as a failure.
        if (!keys.isStrong() && password != null) {
            decryptBoth(keys, password, sessionCallback);
        } else if (!keys.isStrong() && password == null && (keyType == Constants.KeyType.AUTH_KEY)) {
            // decryptAuth imports only the auth key with the default password, so no caller
            // password is needed here.
            decryptAuth(keys, sessionCallback);
        } else if (!keys.isStrong() && password == null && (keyType == Constants.KeyType.CONFIRM_KEY)) {
            // The last two branches report the same code 31 and message; they differ only in the
            // log line.
            sessionCallback.onOperationFailed(31,
                    StringResourceUtilsKt.getSdkMessage().getCannotStartSilentSessionWithoutPassword(), null);
            SdkLog.e("(Silent) Error decrypting confirm key without password");
        } else {
            sessionCallback.onOperationFailed(31,
                    StringResourceUtilsKt.getSdkMessage().getCannotStartSilentSessionWithoutPassword(), null);
            SdkLog.e("(Silent) Cannot start silent session for these keys");
        }
    }

}
