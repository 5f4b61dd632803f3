/*
 * Sends operation-confirmation and document-signing requests to a signing server through Retrofit
 * and reports each outcome through callbacks. Callers get an instance from getSignRestUtils, which
 * keeps one shared instance for the most recently requested server URL. The two public flows work
 * the same way. When auto-confirm is off, the request goes straight back to the caller as a
 * suspended result with no network call. Otherwise a session is opened for the auth key, an
 * authorization header is built over the request's JSON, that same JSON is sent as the body, and
 * the response is turned into a success or a numeric failure code. isSignDevice supports the
 * document flow by checking that a client certificate's signing key is stored on this device.
 */
package com.ixtator.sdk.sign.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.Connection;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.SessionBuilder;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.base.exception.CheckPredicateUtils;
import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.interfaces.ConfirmMoOperationCallback;
import com.ixtator.sdk.interfaces.ConfirmMtOperationCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.sign.ConfirmStateEnum;
import com.ixtator.sdk.sign.SigningKey;
import com.ixtator.sdk.sign.SigningKeyInfo;
import com.ixtator.sdk.sign.models.ApproveRequestMO;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.Operation;
import com.ixtator.sdk.sign.models.OperationResultInfo;
import com.ixtator.sdk.sign.models.SignatureResult;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.ErrorHandler;
import com.ixtator.sdk.utils.RequestResponceUtils;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SignRestUtils extends Connection {
    /**
     * Retrofit service created once in the constructor from the base class's retrofit instance, so
     * every call from this object goes to the URL passed to the constructor.
     */
    public final SignApi mApi;
    /**
     * Each instance has its own session builder, so replacing the singleton for a new URL also
     * starts with a fresh builder.
     */
    public final SessionBuilder sessionBuilder = new SessionBuilder();
    /**
     * Volatile so the unsynchronized first read in getSignRestUtils sees a fully constructed
     * object published by another thread.
     */
    public static volatile SignRestUtils instance;

    public SignRestUtils(@NonNull final String mUrlDss) {
        super(mUrlDss);
        this.mApi = retrofit.create(SignApi.class);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SignRestUtils getSignRestUtils(@NonNull final String urlDss) {
        // Double-checked locking: the fast path skips the lock when the cached instance already
        // targets the requested URL. Under the lock the check repeats, so two threads racing with
        // the same new URL create only one instance.
        SignRestUtils result = instance;
        // A URL mismatch replaces the shared instance rather than adding a second one. If the
        // cache holds URL A and a caller asks for B, a new object for B is stored, and a later
        // request for A builds yet another object.
        if (result == null || !result.mUrlDss.equals(urlDss)) {
            synchronized (SignRestUtils.class) {
                result = instance;
                if (result == null || !result.mUrlDss.equals(urlDss)) {
                    result = new SignRestUtils(urlDss);
                    instance = result;
                }
            }
        }
        return result;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void confirmOperation(
        @NonNull final Context context,
        @NonNull final String userId,
        final boolean clearKey,
        final ApproveRequestMT approveRequestMt,
        final boolean isAutoConfirm,
        final boolean isConfirmEx,
        final ConfirmStateEnum confirmType,
        final ConfirmMtOperationCallback callback
    ) {
        SdkLog.i("MT operation confirmation started");

        // Without auto-confirm nothing is sent. The request object goes back through
        // onSuspendedResult so it can be confirmed later.
        if (isAutoConfirm) {
            sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, userId, null, clearKey, new SessionCallback() {
                @Override
                public void onOperationSuccessful(@NonNull Session session) {
                    // The JSON string is computed once and used for both the authorization header
                    // and the request body, so the header is built over exactly the bytes that are
                    // sent.
                    final var requestContent = approveRequestMt.toJsonString();

                    sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, requestContent, callback, header -> {
                        final var requestBody = RequestResponceUtils.createRequestBodyByContentType(requestContent);

                        // The two endpoints differ in what comes back: the Ex variant returns a
                        // SignatureResult with per-item results, while the plain one returns no
                        // body.
                        if (isConfirmEx) {
                            Call<SignatureResult> call = mApi.confirmOperationEx(requestBody, header);

                            SdkLog.i("Async call MT operation confirm\r\n" + call.request().url());

                            call.enqueue(new Callback<>() {
                                @Override
                                public void onResponse(@NonNull Call<SignatureResult> call, @NonNull Response<SignatureResult> response) {
                                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, input -> {
                                        List<OperationResultInfo> results = input.getResults();

                                        // The confirmation fails only when every result has status
                                        // "Error". With three results of which two are errors, the
                                        // count is 2 against size 3, so success is reported. An
                                        // empty result list gives 0 == 0, which also counts as
                                        // failure, with a null description.
                                        if (results.stream().filter(i -> i.getStatus().equals("Error")).count() == results.size()) {
                                            // Code 153 carries the first result's error
                                            // description. The isEmpty guard avoids get(0) on an
                                            // empty list.
                                            callback.onOperationFailed(
                                                153,
                                                results.isEmpty() ? null : results.get(0).getErrorDescription(),
                                                null
                                            );
                                        } else {
                                            SdkLog.i("MT confirmation call successful");
                                            // подтверждение по МТ - выполнено
                                            callback.onImmediateResultSuccessful(input, confirmType);
                                        }

                                        return null;
                                    }, () -> {
                                        // A response that reaches this lambda on the Ex path is
                                        // treated as failure, because the caller needs the
                                        // results.
                                        callback.onOperationFailed(
                                            153,
                                            "response is null",
                                            null
                                        );
                                        return null;
                                    }, callback);
                                }

                                @Override
                                public void onFailure(@NonNull Call<SignatureResult> call, @NonNull Throwable t) {
                                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "MT confirmation call", null);
                                }
                            });
                        } else {
                            Call<Void> call = mApi.confirmOperation(requestBody, header);

                            SdkLog.i("Async call MT operation confirm\r\n" + call.request().url());

                            call.enqueue(new Callback<>() {
                                @Override
                                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                                    // Both lambdas given to httpCodeErrorParse report success with
                                    // a null result. This endpoint declares no body, so the
                                    // outcome does not depend on whether one is present.
                                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, i -> {
                                        callback.onImmediateResultSuccessful(null, confirmType);
                                        return null;
                                    }, () -> {
                                        SdkLog.i("MT confirmation call successful");
                                        // подтверждение по МТ для автоподтверждаемого доступа - выполнено
                                        callback.onImmediateResultSuccessful(null, confirmType);
                                        return null;
                                    }, callback);
                                }

                                @Override
                                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "MT confirmation call", null);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onOperationFailed(final int productCode, @Nullable final String errorDescription, @Nullable final Throwable ex) {
                    SdkLog.e("Session closed");
                    callback.onOperationFailed(productCode, errorDescription, ex);
                }
            });
        } else {
            // подтверждение для асинхронного доступа - отложено
            callback.onSuspendedResult(approveRequestMt);
        }
    }

    /**
     * Returns true only if some key stored on the device has the same cid as the certificate.
     */
    public final boolean isSignDevice(final Context context, final Certificate certificate) {
        try {
            List<SigningKeyInfo> skInfo = new SigningKey().listKeys(context, false);
            // An empty key list is turned into an exception. The catch below logs it and returns
            // false, the same as finding no match.
            CheckPredicateUtils.throwIfTrue(skInfo.isEmpty(), "SigningKeyList is empty");

            return ListUtilsKt.firstOrNull(skInfo, info -> (info.getCid() == certificate.getCid())) != null;
        } catch (Exception e) {
            SdkLog.e(e.getMessage());
            return false;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void signDocuments(
        @NonNull final Context context,
        @NonNull final String userId,
        final boolean clearKey,
        final ApproveRequestMO approveRequestMo,
        final Certificate certificate,
        final boolean isAutoConfirm,
        final ConfirmMoOperationCallback callback
    ) {
        // Same gating as confirmOperation: without auto-confirm the MO request is returned as
        // suspended and nothing is sent.
        if (isAutoConfirm) {
            sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, userId, null, clearKey, new SessionCallback() {
                @Override
                public void onOperationSuccessful(@NonNull Session session) {
                    SdkLog.i("MO operation confirmation started");
                    final var requestData = approveRequestMo.toJsonString();

                    sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, requestData, callback, header -> {
                        final var requestBody = RequestResponceUtils.createRequestBodyByContentType(requestData);

                        // Client certificates are signed with a key held on this device and use
                        // the Ex endpoint, which returns an Operation. Other certificates use the
                        // plain endpoint, which returns a SignatureResult.
                        if (certificate.isClient()) {
                            // клиентский сертификат (signDocumentEx), ключ подписи должен быть на устройстве
                            if (isSignDevice(context, certificate)) {
                                mApi.signDocumentEx(requestBody, header).enqueue(new Callback<>() {
                                    @Override
                                    public void onResponse(@NonNull Call<Operation> call, @NonNull Response<Operation> response) {
                                        ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, operation -> {
                                            // подтверждение по МО (подписание документов) - выполнено
                                            SdkLog.i("MO confirmation call successful");
                                            // The Ex path reports success through its own callback
                                            // method because it produces an Operation rather than
                                            // a SignatureResult.
                                            callback.onImmediateResultSuccessfulEx(operation);
                                            return null;
                                        }, () -> {
                                            // An empty body on either signing endpoint maps to
                                            // code 160 with the SDK's "response body is empty"
                                            // message.
                                            SdkLog.e("MO operation confirmation response body is empty");
                                            callback.onOperationFailed(
                                                    160,
                                                    StringResourceUtilsKt.getSdkMessage().getSignMoOperationResponseBodyIsEmpty(),
                                                    null
                                            );
                                            return null;
                                        }, callback);
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<Operation> call, @NonNull Throwable t) {
                                        // Transport or deserialization failures are passed to the
                                        // shared failure parser, along with the SDK message for
                                        // signature-result deserialization.
                                        ErrorHandler.INSTANCE.onCallFailureParse(
                                                callback,
                                                t,
                                                "MO operation",
                                                StringResourceUtilsKt.getSdkMessage().getSignatureResultDeserialization()
                                        );
                                    }
                                });
                            } else {
                                // Code 249 is reported without any network call when a client
                                // certificate has no matching key on this device.
                                callback.onOperationFailed(
                                    249,
                                    StringResourceUtilsKt.getSdkMessage().getNoSignKeyFoundOnDevice(),
                                    null
                                );
                            }
                        } else {
                            // не клиентский сертификат (signDocument)
                            mApi.signDocument(requestBody, header).enqueue(new Callback<>() {
                                @Override
                                public void onResponse(@NonNull Call<SignatureResult> call, @NonNull Response<SignatureResult> response) {
                                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, signatureResult -> {
                                        // подтверждение по МО (подписание документов) - выполнено
                                        SdkLog.i("MO confirmation call successful");
                                        // The SignatureResult from the plain signing endpoint is
                                        // passed to the caller as it arrives, without the per-item
                                        // status check used for MT confirmations.
                                        callback.onImmediateResultSuccessful(signatureResult);
                                        return null;
                                    }, () -> {
                                        SdkLog.e("MO operation confirmation response body is empty");
                                        callback.onOperationFailed(
                                                160,
                                                StringResourceUtilsKt.getSdkMessage().getSignMoOperationResponseBodyIsEmpty(),
                                                null
                                        );
                                        return null;
                                    }, callback);
                                }

                                @Override
                                public void onFailure(@NonNull Call<SignatureResult> call, @NonNull Throwable t) {
                                    // Uses the same failure mapping as the Ex branch, so callers
                                    // see identical error handling whichever endpoint was chosen.
                                    ErrorHandler.INSTANCE.onCallFailureParse(
                                            callback,
                                            t,
                                            "MO operation",
                                            StringResourceUtilsKt.getSdkMessage().getSignatureResultDeserialization()
                                    );
                                }
                            });
                        }
                    });
                }

                @Override
                public void onOperationFailed(final int productCode, @Nullable final String errorDescription, @Nullable final Throwable ex) {
                    // A failure to open the session is forwarded to the document callback, exactly
                    // as in the MT flow.
                    SdkLog.e("Session closed");
                    callback.onOperationFailed(productCode, errorDescription, ex);
                }
            });
        } else {
            // подтверждение для асинхронного доступа - отложено
            callback.onSuspendedResult(approveRequestMo);
        }
    }
}
