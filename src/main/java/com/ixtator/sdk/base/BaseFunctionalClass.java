/*
 * Base class that SDK facades extend to get a Session before running an operation. Every entry
 * point goes through ZalteVioDss.setErrorIfNotInitialized, so SessionBuilder is reached only once
 * the SDK is initialized; otherwise the error goes to the BaseErrorCallback. The overloads differ
 * in key type, preset password, whether the user may be prompted, and how the result is delivered.
 * Most pass the Session to a lambda and failures to the error callback; one hands a
 * SessionCallback straight through.
 */
package com.ixtator.sdk.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.SessionBuilder;
import com.ixtator.sdk.auth.keysUtils.SessionInteractor;
import com.ixtator.sdk.interfaces.BaseErrorCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult;
import com.ixtator.sdk.utils.Constants;

/**
 * Base of the SDK facades: opens the session an operation needs once the SDK is initialized, and
 * passes a session failure to the caller's callback.
 */
public abstract class BaseFunctionalClass {
    /**
     * Public and not final, so a subclass can replace the interactor or builder it works with.
     */
    public SessionInteractor sessionInteractor = new SessionInteractor();
    public SessionBuilder sessionBuilder = new SessionBuilder();

    /**
     * Session with the auth key, opened without the user.
     */
    public void getSessionByAuthKey(@NonNull Context context, @NonNull String kid,
                                    @NonNull BaseErrorCallback callback,
                                    @NonNull SimpleLambdaWithResult<Session> onSession) {
        // Always silent and without a password, so the auth key is opened with no prompt.
        getSession(context, Constants.KeyType.AUTH_KEY, kid, null, true, callback, onSession);
    }

    /**
     * Session with the confirm key; unless silent, the user is asked for the password or biometrics
     * when the key needs them.
     */
    public void getSessionByConfirmKey(@NonNull Context context, @NonNull String kid, boolean silent,
                                       @NonNull BaseErrorCallback callback,
                                       @NonNull SimpleLambdaWithResult<Session> onSession) {
        // No preset password: when not silent, any password the key needs comes from the user.
        getSession(context, Constants.KeyType.CONFIRM_KEY, kid, null, silent, callback, onSession);
    }

    /**
     * As above with the password given: in silent mode it opens the key without asking.
     */
    public void getSessionByConfirmKey(@NonNull Context context, @NonNull String kid, @Nullable String password,
                                       boolean silent, @NonNull BaseErrorCallback callback,
                                       @NonNull SimpleLambdaWithResult<Session> onSession) {
        // A null password behaves like the overload without one.
        getSession(context, Constants.KeyType.CONFIRM_KEY, kid, password, silent, callback, onSession);
    }

    /**
     * As above, with the session result (success or failure) going to sessionCallback.
     */
    public void getSessionByConfirmKey(@NonNull Context context, @NonNull String kid, boolean silent,
                                       @NonNull BaseErrorCallback callback,
                                       @NonNull SessionCallback sessionCallback) {
        // Unlike the lambda variants, both success and failure of the session go to
        // sessionCallback. callback only hears that the SDK is not initialized.
        ZalteVioDss.setErrorIfNotInitialized(callback, () ->
                sessionBuilder.getSession(context, Constants.KeyType.CONFIRM_KEY, kid, null, silent, sessionCallback));
    }

    /**
     * Shared path of the lambda variants. It wraps onSession and callback in one SessionCallback,
     * so a failure's code, message and cause reach the caller unchanged.
     */
    private void getSession(Context context, Constants.KeyType keyType, String kid, @Nullable String password,
                            boolean silent, BaseErrorCallback callback, SimpleLambdaWithResult<Session> onSession) {
        ZalteVioDss.setErrorIfNotInitialized(callback, () ->
                sessionBuilder.getSession(context, keyType, kid, password, silent, new SessionCallback() {
                    @Override
                    public void onOperationSuccessful(@NonNull Session session) {
                        onSession.invoke(session);
                    }

                    @Override
                    public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                        callback.onOperationFailed(code, message, t);
                    }
                }));
    }
}
