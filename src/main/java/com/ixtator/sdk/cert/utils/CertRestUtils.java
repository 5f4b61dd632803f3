/*
 * Sends certificate operations to a remote service through Retrofit and reports each outcome to an
 * SDK callback. Each operation follows the same chain. The request is turned into a JSON string,
 * and sessionInteractor builds an authorization header from it. Only inside the header lambda is
 * the request body created and the CertApi call made and enqueued. HTTP responses go through
 * ErrorHandler.httpCodeErrorParse with a body lambda and a second lambda, and transport failures
 * go through ErrorHandler.onCallFailureParse. One shared instance, tied to a single service URL,
 * is kept in a static field, and its CertApi proxy comes from the retrofit field inherited from
 * Connection.
 */
package com.ixtator.sdk.cert.utils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.Connection;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.cert.models.ArchiveCertificateKeyRequest;
import com.ixtator.sdk.cert.models.CertRequest;
import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.cert.models.CertificateList;
import com.ixtator.sdk.cert.models.ClientCertRequest;
import com.ixtator.sdk.cert.models.DeleteCertRequest;
import com.ixtator.sdk.cert.models.DeleteCertificateKeyArchivedRequest;
import com.ixtator.sdk.cert.models.ExportCertificateClientKey;
import com.ixtator.sdk.cert.models.ExportPfxRequest;
import com.ixtator.sdk.cert.models.HoldCertRequest;
import com.ixtator.sdk.cert.models.InstallCertRequest;
import com.ixtator.sdk.cert.models.KeyContainerType;
import com.ixtator.sdk.cert.models.ProviderInfo;
import com.ixtator.sdk.cert.models.RevokeCertRequest;
import com.ixtator.sdk.cert.models.SetCertDefaultRequest;
import com.ixtator.sdk.cert.models.SetCertFriendlyNameRequest;
import com.ixtator.sdk.cert.models.UnholdCertRequest;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleListCallback;
import com.ixtator.sdk.interfaces.SdkExportClientKeyCallback;
import com.ixtator.sdk.interfaces.SdkListExternalKeysCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.sign.SigningKeyInfo;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.ErrorHandler;
import com.ixtator.sdk.utils.RequestResponceUtils;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * CertRestUtils
 * <p>
 * This class work with certificates
 * </p>
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CertRestUtils extends Connection {

    /**
     * Shared instance handed out by getCertRestUtils. It is volatile so that a thread which sees
     * it non-null outside the lock also sees a fully constructed object.
     */
    public static volatile CertRestUtils instance;

    /**
     * Binds this client to urlDss. Connection's constructor runs first, so its retrofit field is
     * already set when the mApi field initializer below runs.
     */
    public CertRestUtils(@NonNull String urlDss) {
        super(urlDss);
    }

    /**
     * Returns the shared client for urlDss. A new one is created the first time and whenever the
     * requested URL differs from the stored instance's mUrlDss. Calling with URL A, then B, then A
     * again builds three instances, because only the most recent one is kept. The comparison is
     * exact string equality, so two spellings of the same address count as different.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static CertRestUtils getCertRestUtils(@NonNull String urlDss) {
        // The first check, without the lock, lets the common case of an unchanged URL return
        // without synchronizing.
        if (instance == null || !instance.mUrlDss.equals(urlDss)) {
            synchronized (CertRestUtils.class) {
                // Checked again under the lock because another thread may have replaced the
                // instance between the first check and entering the synchronized block.
                if (instance == null || !instance.mUrlDss.equals(urlDss)) {
                    instance = new CertRestUtils(urlDss);
                }
            }
        }
        return instance;
    }

    /**
     * Retrofit proxy for the certificate endpoints. As an instance field initializer it runs after
     * super(urlDss), so it relies on Connection's constructor having set retrofit by then.
     */
    public CertApi mApi = this.retrofit.create(CertApi.class);

    /**
     * Sends a friendly-name change authorized with an AUTH_KEY header and reports plain success or
     * failure. The response has no body, so success is reported from the second lambda rather than
     * from the body lambda.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setNameCertCall(@NonNull Context context, @NonNull Session session,
                                @NonNull SetCertFriendlyNameRequest multiRequest,
                                @NonNull SimpleCallback callback
    ) {
        // Serialized once and reused: the same string feeds the authorization header and becomes
        // the request body, so both are built from identical text. Changing one without the other
        // would make them disagree.
        String body = multiRequest.toJsonString();
        // callback is handed to the header builder too, so header building can report to it
        // directly. The network call sits inside the lambda, so it is made only when
        // buildAuthorizationHeader invokes the lambda with a header.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, body, callback, authorizationHeader -> {

            // The body is wrapped only here, after the header exists, from the same JSON string
            // used to build that header.
            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            // The call is prepared but not executed yet; request() below only exposes the prepared
            // request so its URL can be logged.
            Call<Void> callCertController = mApi.setName(body1, authorizationHeader);
            SdkLog.i("Async call set name cert list\r\n" + callCertController.request().url());
            // enqueue runs the call asynchronously, so this method returns before either
            // onResponse or onFailure fires.
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // For a Void call the body lambda does nothing, and the second lambda logs and
                    // reports success. callback is passed last so ErrorHandler can report HTTP
                    // error codes to it.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Set cert name call successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    // Reached when no HTTP response arrives. The label prefixes the log text, and
                    // null is passed where other calls in this class supply a specific message.
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Set name call ",
                            null
                    );
                }
            });
        });


    }

    /**
     * Marks a certificate as the default on the service. The flow matches setNameCertCall: an
     * AUTH_KEY header, a JSON body from SetCertDefaultRequest, and a bodyless success result.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setDefaultCertCall(@NonNull Context context, @NonNull Session session,
                                   @NonNull SetCertDefaultRequest multiRequest,
                                   @NonNull SimpleCallback callback
    ) {
        String body = multiRequest.toJsonString();


        // Same header type as the rename call; both of these change only certificate attributes
        // and use AUTH_KEY rather than CONFIRM_KEY.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.setAsDefault(body1, authorizationHeader);
            SdkLog.i("Async call set cert default\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // As in every Void call here, success is signalled by the second lambda
                    // because there is no body to pass to the first.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Set cert default call successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Set cert default ",
                            null
                    );
                }
            });
        });


    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void parseCertListCall(@NonNull Context context, @NonNull Session session,
                                  @NonNull Map<String, String> multiRequest,
                                  SdkListExternalKeysCallback callback
    ) {
        // HTML escaping is disabled so characters such as <, >, = and & stay literal instead of
        // becoming Unicode escapes. The resulting string feeds both the header and the body, so
        // its exact text matters.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        String body = gson.toJson(multiRequest);

        // AUTH_KEY header, as with the other list call, getCertListCall.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Map<String, Certificate>> callCertController = mApi.parseCertList(body1, authorizationHeader);
            SdkLog.i("Async call parse cert list\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Map<String, Certificate>>() {
                @Override
                public void onResponse(@NonNull Call<Map<String, Certificate>> call, @NonNull Response<Map<String, Certificate>> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (parsedMap) -> {
                                SdkLog.i("Parse cert list call successful");

                                // Result map keyed by SigningKeyInfo. An empty parsed map yields
                                // an empty result, which is still reported as success.
                                HashMap<SigningKeyInfo, Certificate> resultMap = new HashMap<>();
                                for (Map.Entry<String, Certificate> entry : parsedMap.entrySet()) {
                                    // The container type starts as RALVITOR_PKCS11 and switches to
                                    // RALVITOR_NFC when the PKCS11 mediaFilter regex finds no
                                    // match in the key. Because find() searches substrings, a key
                                    // that contains a match anywhere stays PKCS11, and any other
                                    // key becomes NFC.
                                    KeyContainerType outKeyContainerType = KeyContainerType.RALVITOR_PKCS11;
                                    if (!Pattern.compile(outKeyContainerType.mediaFilter).matcher(entry.getKey()).find()) {
                                        outKeyContainerType = KeyContainerType.RALVITOR_NFC;
                                    }
                                    // Only the key name and container type are known here, so the
                                    // two middle ProviderInfo arguments are null. The key serves
                                    // as both the provider name and the key name.
                                    ProviderInfo outProviderInfo = new ProviderInfo(entry.getKey(), null, null, outKeyContainerType);
                                    SigningKeyInfo keyInfo = new SigningKeyInfo(outProviderInfo,  entry.getKey(), outKeyContainerType);
                                    // Every entry produced by this call is flagged as installed.
                                    keyInfo.isInstall = true;
                                    // Entries whose SigningKeyInfo keys are equal under that
                                    // class's equals and hashCode would overwrite one another.
                                    resultMap.put(keyInfo, entry.getValue());
                                }
                                callback.onOperationSuccessful(resultMap);
                                return null;
                            },
                            () -> {
                                // In this call the second lambda handles an empty body, reporting
                                // failure code 79 with the SDK's parse-list empty-body message.
                                SdkLog.e("Parse cert list body is empty");
                                callback.onOperationFailed(79,
                                        StringResourceUtilsKt.getSdkMessage().getParseCertListResponseBodyIsEmpty(), null);
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Map<String, Certificate>> call, @NonNull Throwable t) {
                    // Unlike the Void calls, transport failures here carry the certificate-map
                    // deserialization message.
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Parse cert list ",
                            StringResourceUtilsKt.getSdkMessage().getCertificateMapDeserialization()
                    );
                }
            });
        });


    }

    /**
     * Installs a certificate from an InstallCertRequest using a CONFIRM_KEY header and returns the
     * Certificate from the response. An empty response body is reported as failure code 83.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setCertCall(@NonNull Context context, @NonNull Session session,
                            @NonNull InstallCertRequest multiRequest,
                            @NonNull SdkApiSimpleCallback<Certificate> callback
    ) {
        String body = multiRequest.toJsonString();
        // CONFIRM_KEY is used from here on. Of the calls in this class, only the name, default and
        // two list calls use AUTH_KEY.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Certificate> callCertController = mApi.installCert(body1, authorizationHeader);

            SdkLog.i("Async call set cert\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Certificate>() {
                @Override
                public void onResponse(@NonNull Call<Certificate> call, @NonNull Response<Certificate> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (certificate) -> {
                                // The parsed Certificate is passed to the caller as received, with
                                // no further checks.
                                SdkLog.i("Set cert call successful");
                                callback.onOperationSuccessful(certificate);
                                return null;
                            },
                            () -> {
                                callback.onOperationFailed(83,
                                        StringResourceUtilsKt.getSdkMessage().getInstallCertResponseBodyIsEmpty(), null);
                                SdkLog.e("Set cert response body is empty");
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Certificate> call, @NonNull Throwable t) {
                    // A SocketTimeoutException keeps the exception's own message. Every other
                    // failure gets the generic certificate-installation-failed text, so the caller
                    // can tell a timeout from other errors.
                    String errMsg;
                    if (t instanceof SocketTimeoutException) {
                        errMsg = t.getMessage();
                    } else {
                        errMsg = StringResourceUtilsKt.getSdkMessage().getCertificateInstallationFailed();
                    }
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Set cert call ",
                            errMsg
                    );
                }
            });
        });


    }

    /**
     * Suspends a certificate using a HoldCertRequest and a CONFIRM_KEY header. The result is a
     * bodyless success, or a failure reported through ErrorHandler.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void suspendCertCall(@NonNull Context context, @NonNull Session session,
                                @NonNull HoldCertRequest multiRequest,
                                @NonNull SimpleCallback callback
    ) {
        String body = multiRequest.toJsonString();


        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.suspendCert(body1, authorizationHeader);
            SdkLog.i("Async call suspend cert\r\n" + callCertController.request().url().toString());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // No data comes back; only the HTTP outcome decides whether the second lambda
                    // reports success.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Suspent cert call successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Suspend cert call",
                            null
                    );
                }
            });
        });


    }

    /**
     * Reverses a suspension using an UnholdCertRequest. It uses the same CONFIRM_KEY flow and
     * bodyless result as suspendCertCall.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void resumeCertCall(@NonNull Context context, @NonNull Session session,
                               @NonNull UnholdCertRequest multiRequest,
                               @NonNull SimpleCallback callback

    ) {
        String body = multiRequest.toJsonString();


        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.resumeCert(body1, authorizationHeader);
            SdkLog.i("Async call resume cert\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Resume cert call successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Resume cert call ",
                            null
                    );
                }
            });
        });


    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void arcivePFX(@NonNull Context context, @NonNull Session session, byte[] certificate,
                          @NonNull ArchiveCertificateKeyRequest multiRequest,
                          @NonNull SimpleCallback callback) {

        String body = multiRequest.toJsonString();

        // This overload of buildAuthorizationHeader takes the certificate bytes as well as the
        // body string, so the header depends on both.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, certificate, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.archivePFXKey(body1, authorizationHeader);
            SdkLog.i("Async call arcivePFTKey\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // Success is reported from the second lambda, as in the other Void calls.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("ArcivePFTKey call successful");
                                callback.onOperationSuccessful();
                                return null;
                            }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "ArcivePFTKey call ",
                            null
                    );
                }

            });
        });

    }

    /**
     * Revokes a certificate using a RevokeCertRequest and a CONFIRM_KEY header, and reports only
     * success or failure.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void revokeCertCall(@NonNull Context context, @NonNull Session session,
                               @NonNull RevokeCertRequest multiRequest,
                               @NonNull SimpleCallback callback
    ) {
        String body = multiRequest.toJsonString();


        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.revokeCert(body1, authorizationHeader);
            SdkLog.i("Async call revoke cert\r\n" + callCertController.request().url().toString());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // A successful HTTP code is the only signal of revocation, since the response
                    // type is Void.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Revoke cert call sucessful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Revoke cert call ",
                            null
                    );
                }
            });
        });


    }

    /**
     * Deletes a certificate. The flow matches revokeCertCall but sends a DeleteCertRequest body to
     * the delete endpoint.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void deleteCertCall(@NonNull Context context, @NonNull Session session,
                               @NonNull DeleteCertRequest multiRequest,
                               @NonNull SimpleCallback callback
    ) {

        // The body is serialized before the header is requested, because the header builder needs
        // the exact text.
        String body = multiRequest.toJsonString();


        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.deleteCert(body1, authorizationHeader);
            SdkLog.i("Async call delete cert\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("Delete cert call successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Delete cert call ",
                            null
                    );
                }

            });
        });


    }

    /**
     * Sends a ClientCertRequest to the sign endpoint and returns the Certificate from the
     * response. An empty body fails with code 77, the same code used by getCertCall and
     * getClientCertCall.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void signCertRequest(@NonNull Context context, @NonNull Session session,
                                @NonNull ClientCertRequest multiRequest,
                                @NonNull SdkApiSimpleCallback<Certificate> callback
    ) {
        String body = multiRequest.toJsonString();
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Certificate> callCertController = mApi.signRequest(body1, authorizationHeader);

            SdkLog.i("Async call cert request\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Certificate>() {
                @Override
                public void onResponse(@NonNull Call<Certificate> call, @NonNull Response<Certificate> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (certificate) -> {
                                callback.onOperationSuccessful(certificate);
                                return null;
                            },
                            () -> {
                                // Empty body: the failure is reported with code 77 and the
                                // certificate empty-body message, then logged.
                                callback.onOperationFailed(77, StringResourceUtilsKt.getSdkMessage().getCertResponseBodyIsEmpty(), null);
                                SdkLog.e("Sign cert response body is empty");
                                return null;
                            },
                            callback);
                }


                @Override
                public void onFailure(@NonNull Call<Certificate> call, @NonNull Throwable t) {
                    // Retrofit also sends body conversion errors to onFailure, so those failures
                    // get the certificate-deserialization message too.
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Cert request ",
                            StringResourceUtilsKt.getSdkMessage().getCertificateDeserialization()
                    );
                }
            });

        });

    }

    /**
     * Fetches one certificate described by a CertRequest. Apart from the endpoint, its header
     * type, error code and messages match signCertRequest.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getCertCall(@NonNull Context context, @NonNull Session session,
                            @NonNull CertRequest multiRequest,
                            @NonNull SdkApiSimpleCallback<Certificate> callback
    ) {
        String body = multiRequest.toJsonString();
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Certificate> callCertController = mApi.getCert(body1, authorizationHeader);

            SdkLog.i("Async call cert request\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Certificate>() {
                @Override
                public void onResponse(@NonNull Call<Certificate> call, @NonNull Response<Certificate> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (certificate) -> {
                                // The certificate is passed through unchanged on success.
                                callback.onOperationSuccessful(certificate);
                                return null;
                            },
                            () -> {
                                callback.onOperationFailed(77, StringResourceUtilsKt.getSdkMessage().getCertResponseBodyIsEmpty(), null);
                                SdkLog.e("Get cert response body is empty");
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Certificate> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Cert request ",
                            StringResourceUtilsKt.getSdkMessage().getCertificateDeserialization()
                    );
                }
            });

        });

    }

    /**
     * Same as getCertCall, including the CertRequest type and error handling, but it calls the
     * getClientCert endpoint.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getClientCertCall(@NonNull Context context, @NonNull Session session,
                                  @NonNull CertRequest multiRequest,
                                  @NonNull SdkApiSimpleCallback<Certificate> callback
    ) {
        String body = multiRequest.toJsonString();
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {
            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Certificate> callCertController = mApi.getClientCert(body1, authorizationHeader);

            SdkLog.i("Async call cert request\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Certificate>() {
                @Override
                public void onResponse(@NonNull Call<Certificate> call, @NonNull Response<Certificate> response) {
                    // The body lambda and empty-body lambda mirror getCertCall, so both endpoints
                    // fail the same way when the body is missing.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (certificate) -> {
                                callback.onOperationSuccessful(certificate);
                                return null;
                            },
                            () -> {
                                callback.onOperationFailed(77, StringResourceUtilsKt.getSdkMessage().getCertResponseBodyIsEmpty(), null);
                                SdkLog.e("Get cert response body is empty");
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Certificate> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Cert request ",
                            StringResourceUtilsKt.getSdkMessage().getCertificateDeserialization()
                    );
                }
            });

        });

    }

    /**
     * Lists certificates using an AUTH_KEY header and gives callback the list taken out of the
     * CertificateList wrapper. An empty body fails with code 78.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getCertListCall(@NonNull Context context, @NonNull Session session,
                                @NonNull SdkApiSimpleListCallback<Certificate> callback
    ) {
        // null body text: this is the only call here without a request body, so the header is
        // built without body text and getCertList takes only the header.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authorizationHeader -> {
            Call<CertificateList> callCertController = mApi.getCertList(authorizationHeader);
            // Thread names are logged at start, on response and on failure, so the logs show which
            // thread each step runs on.
            SdkLog.i("getCertListCall -start " + Thread.currentThread().getName());

            SdkLog.i("Async call get cert list\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<CertificateList>() {
                @Override
                public void onResponse(@NonNull Call<CertificateList> call, @NonNull Response<CertificateList> response) {
                    SdkLog.i("getCertListCall -onResponse " + Thread.currentThread().getName());
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (certificateList) -> {
                                SdkLog.i("Cert list call successful");
                                // The caller receives only the unwrapped certificate list, not the
                                // CertificateList object.
                                callback.onOperationSuccessful(certificateList.getCertificates());
                                return null;
                            },
                            () -> {
                                SdkLog.e("Cert list body is empty");
                                callback.onOperationFailed(78,
                                        StringResourceUtilsKt.getSdkMessage().getCertListResponseBodyIsEmpty(), null);
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<CertificateList> call, @NonNull Throwable t) {
                    SdkLog.i("getCertListCall -onFailure " + Thread.currentThread().getName());
                    // Transport and conversion failures carry the certificates-deserialization
                    // message.
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "Cert list ",
                            StringResourceUtilsKt.getSdkMessage().getCertificatesDeserialization()
                    );
                }
            });
        });


    }

    /**
     * Exports a certificate with its client key as PFX data. Like arcivePFX, it passes the
     * certificate bytes to the header builder, and it gives callback the decoded bytes rather than
     * text.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void exportPFX(@NonNull Context context, @NonNull Session session, byte[] certificate,
                          @NonNull ExportPfxRequest multiRequest,
                          @NonNull SdkExportClientKeyCallback callback
    ) {
        String body = multiRequest.toJsonString();
        // Certificate bytes enter the header here as in arcivePFX, using the same CONFIRM_KEY
        // header type.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, certificate, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<ExportCertificateClientKey> callCertController = mApi.exportPFXKey(body1, authorizationHeader);

            SdkLog.i("Async call set cert default\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<ExportCertificateClientKey>() {
                @Override
                public void onResponse(@NonNull Call<ExportCertificateClientKey> call, @NonNull Response<ExportCertificateClientKey> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            (exportCertificateClientKey) -> {
                                SdkLog.i("Cert list call successful");
                                // The service sends the PFX as Base64 text; decoding with the
                                // NO_WRAP flag turns it into raw bytes for the caller. Android's
                                // Base64.decode throws IllegalArgumentException on malformed
                                // input.
                                callback.onOperationSuccessful(Base64.decode(exportCertificateClientKey.getPfx(), Base64.NO_WRAP));
                                return null;
                            },
                            () -> {
                                SdkLog.e("Cert list body is empty");
                                callback.onOperationFailed(78,
                                        StringResourceUtilsKt.getSdkMessage().getCertListResponseBodyIsEmpty(), null);
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<ExportCertificateClientKey> call, @NonNull Throwable t) {
                    // null is passed as the message, so no export-specific text accompanies
                    // transport failures.
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t,
                            "Set cert default call ", null);
                }
            });

        });
    }

    /**
     * Deletes an archived certificate key using a CONFIRM_KEY header. Unlike arcivePFX and
     * exportPFX, it sends no certificate bytes to the header builder.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void deletePFX(@NonNull Context context, @NonNull Session session,
                          @NonNull DeleteCertificateKeyArchivedRequest multiRequest,
                          @NonNull SimpleCallback callback
    ) {
        String body = multiRequest.toJsonString();
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, body, callback, authorizationHeader -> {

            RequestBody body1 = RequestResponceUtils.createRequestBodyByContentType(body);
            Call<Void> callCertController = mApi.deletePFXKey(body1, authorizationHeader);

            SdkLog.i("DeletePFTKey\r\n" + callCertController.request().url());
            callCertController.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // As with every Void call in this class, success is reported from the second
                    // lambda, and the body lambda is a no-op.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(
                            response,
                            retrofit,
                            ignored -> null,
                            () -> {
                                SdkLog.i("DeletePFTKey successful");
                                callback.onOperationSuccessful();
                                return null;
                            },
                            callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(
                            callback,
                            t,
                            "DeletePFTKey call ",
                            null
                    );
                }
            });

        });
    }

}
