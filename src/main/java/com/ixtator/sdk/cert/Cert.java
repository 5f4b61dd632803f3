/*
 * Provides certificate operations for the SDK in three layers: calls to the certificate service,
 * local key containers, and locally stored key records. Server calls first obtain a session
 * through the inherited getSessionByConfirmKey or getSessionByAuthKey, then call CertRestUtils
 * built from that session's service URL. Container work runs DssLib JNI commands, mostly on a new
 * single-thread executor per call. Local key records are kept in step through SigningKeyInfoUtils.
 * The sign flow runs checkCertReqType, then addContainerName, then creates a key on the device or
 * on a smart card, then createSigningKeyInfoAndSignCertRequest, and then either returns the signed
 * request or has sendSingRequest submit it and install the issued certificate. Some results are
 * posted to the main looper, while others reach the callback on whichever worker or network thread
 * produced them.
 */
package com.ixtator.sdk.cert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.Auth;
import com.ixtator.sdk.auth.keysUtils.JniUtils;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.command.DssLibCloseContainerCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibCreateKeyExCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibExportPFXCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGenNonceJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibImportPFXCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibInstallCertificateCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibOpenContainerCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibSignCertificateRequestCommand;
import com.ixtator.sdk.auth.keysUtils.exception.JniCommandError;
import com.ixtator.sdk.auth.models.DssUser;
import com.ixtator.sdk.base.BaseFunctionalClass;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.base.exception.BaseErrorWithCode;
import com.ixtator.sdk.base.exception.BaseFailedException;
import com.ixtator.sdk.base.exception.CheckPredicateUtils;
import com.ixtator.sdk.cert.models.ArchiveCertificateKeyRequest;
import com.ixtator.sdk.cert.models.CertRequest;
import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.cert.models.ClientCertRequest;
import com.ixtator.sdk.cert.models.DeleteCertRequest;
import com.ixtator.sdk.cert.models.DeleteCertificateKeyArchivedRequest;
import com.ixtator.sdk.cert.models.ExportPfxRequest;
import com.ixtator.sdk.cert.models.HoldCertRequest;
import com.ixtator.sdk.cert.models.InstallCertRequest;
import com.ixtator.sdk.cert.models.KeyContainerType;
import com.ixtator.sdk.cert.models.ProviderInfo;
import com.ixtator.sdk.cert.models.RevokeCertRequest;
import com.ixtator.sdk.cert.models.SetCertDefaultRequest;
import com.ixtator.sdk.cert.models.SetCertFriendlyNameRequest;
import com.ixtator.sdk.cert.models.UnholdCertRequest;
import com.ixtator.sdk.cert.utils.CertRestUtils;
import com.ixtator.sdk.dsslib.DssLibResponseStatus;
import com.ixtator.sdk.dsslib.DssLibResponseStatusExtensionsKt;
import com.ixtator.sdk.interfaces.BaseErrorCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleListCallback;
import com.ixtator.sdk.interfaces.SdkCallback;
import com.ixtator.sdk.interfaces.SdkCertificateCallback;
import com.ixtator.sdk.interfaces.SdkCertificateListCallback;
import com.ixtator.sdk.interfaces.SdkExportClientKeyCallback;
import com.ixtator.sdk.interfaces.SdkListExternalKeysCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.interfaces.SignCertRequestCallback;
import com.ixtator.sdk.interfaces.SigningKeyCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.interfaces.SimpleLambda;
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult;
import com.ixtator.sdk.interfaces.SimpleLambdaWithTwoResult;
import com.ixtator.sdk.interfaces.SmartCardPinConfirmationCallback;
import com.ixtator.sdk.sign.SigningKey;
import com.ixtator.sdk.sign.SigningKeyInfo;
import com.ixtator.sdk.smartcard.SmartCardCryptoUtilsKt;
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns;
import com.ixtator.sdk.ui.smartcard.activity.SmartCardPinActivity;
import com.ixtator.sdk.ui.smartcard.model.SmartCardFormResult;
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationModel;
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationType;
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType;
import com.ixtator.sdk.utils.BaseDssError;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.SigningKeyInfoUtils;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * @brief Функции для работы с сертификатами.
 */
public class Cert extends BaseFunctionalClass {
    /**
     * Certificate state, together with STATE_OUTOFORDER, for which sendSingRequest installs the
     * returned certificate into the key container before reporting success.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_ACTIVE = "active";

    public static final String STATE_PENDING = "pending";
    /**
     * Format for key container names; createContainerName fills %s with a random UUID, so the
     * result is "dssclient-key_" followed by 36 UUID characters, 50 characters in all.
     */
    public static final String CONTAINER_NAME = "dssclient-key_%s";
    /**
     * Second state that makes sendSingRequest install the issued certificate locally; any other
     * state skips the install but still updates the key record.
     */
    public static final String STATE_OUTOFORDER = "out_of_order";

    /**
     * Creates a new key and a signed certificate request for cert, but returns the request bytes
     * through signCertRequestCallback instead of sending them. cert must be a request in state
     * "sign_wait". Create-key errors on the device path are reported from the worker thread, while
     * the signed bytes are posted to the main looper by createSigningKeyInfoAndSignCertRequest.
     * The storageName argument is what reaches the signing command as its pin, through
     * encodeSignCertificateRequest.
     */
    public void createKeyAndSignRequest(@NonNull final Context context,
                                        @Nullable final String storageName,
                                        @NotNull final String token,
                                        @NonNull final Certificate cert,
                                        @Nullable final ProviderInfo providerInfo,
                                        final boolean isRalvitorWithPinByEcpScr,
                                        @NonNull final SignCertRequestCallback signCertRequestCallback) {
        SdkLog.i("Sign cert method started");

        // Nothing below runs unless cert is a request in "sign_wait"; otherwise the callback gets
        // 265 for a wrong type or 285 for a wrong state.
        checkCertReqType(cert, "sign_wait", signCertRequestCallback, () -> {
            // Key generation and signing are blocking JNI calls, so the work leaves the caller's
            // thread here.
            Executors.newSingleThreadExecutor().submit(() -> {
                // Stays null unless the device branch assigns it; the smart-card branch never
                // reads it.
                Integer resultCode = null;

                // A caller-supplied ProviderInfo is used and mutated in place, because
                // addContainerName and the key creation write into it; a null argument gets a
                // default instance.
                final ProviderInfo providerInfoTmp = providerInfo != null
                        ? providerInfo
                        : new ProviderInfo();

                // The container name has to be set before key creation, because both CreateKeyEx
                // and the later signing command open the container by this name.
                addContainerName(providerInfoTmp);

                // Device containers are created silently in code; every other container type goes
                // through the smart-card path, which may show the PIN screen.
                if (providerInfoTmp.isContainerTypeDevice()) {
                    SdkLog.d("signRequest: createKey start at " + Calendar.getInstance().getTimeInMillis());
                    resultCode = createDeviceContainerKey(providerInfoTmp);
                    SdkLog.d("signRequest: createKey end at " + Calendar.getInstance().getTimeInMillis());
                    SdkLog.d("signRequest: resultCreateKey " + resultCode);

                    // Copied into an effectively final local so the lambda below can capture it.
                    final Integer resultCodeTmp = resultCode;
                    // Only a result of 0 or JniUtils.CREATE_KEY_OK_RESULT continues to signing; a
                    // cancel code becomes 231, and anything else, including null, becomes 223.
                    checkResultCreateKeyCode(resultCodeTmp, signCertRequestCallback, () ->
                            encodeSignCertificateRequest(
                                    context,
                                    cert,
                                    providerInfoTmp,
                                    storageName,
                                    token,
                                    signCertRequestCallback));
                } else {
                    // onCompleted receives the ProviderInfo returned after the PIN step, which can
                    // carry the entered PIN, and signing then uses that instance. The screen
                    // listener is not used in this flow.
                    createRalvitorNfcContainerByPin(
                            context,
                            providerInfoTmp,
                            storageName,
                            isRalvitorWithPinByEcpScr,
                            signCertRequestCallback,
                            (providerInfoAfterTagConnect, listener) -> encodeSignCertificateRequest(
                                    context,
                                    cert,
                                    providerInfoAfterTagConnect,
                                    storageName,
                                    token,
                                    signCertRequestCallback)
                    );
                }
            });
        });
    }

    /**
     * Like createKeyAndSignRequest, but it also submits the signed request to the server, installs
     * the issued certificate where its state allows, and reports the resulting Certificate. cert
     * must be a request in state "sign_wait". The same gate runs again inside sendSingRequest.
     */
    public void signRequest(@NonNull final Context context,
                            @NonNull final String token,
                            @Nullable final String storageName,
                            @NonNull final Certificate cert,
                            @Nullable final ProviderInfo providerInfo,
                            final boolean isRalvitorWithPinByEcpScr,
                            @NonNull final SdkCertificateCallback sdkCertificateCallback) {
        SdkLog.i("Sign cert method started");

        checkCertReqType(cert, "sign_wait", sdkCertificateCallback, () -> {
            Executors.newSingleThreadExecutor().submit(() -> {
                final ProviderInfo providerInfoTmp = providerInfo != null
                        ? providerInfo
                        : new ProviderInfo();

                // A null storage name becomes "", so the device path always hands a non-null value
                // down to signing and installation, where it fills the pin slot.
                final String storageNameTmp = storageName != null ? storageName : "";

                addContainerName(providerInfoTmp);

                // The device path needs no screen, so it passes a null listener; the card path
                // gets a listener from the PIN screen so it can show progress and close the
                // screen.
                if (providerInfoTmp.isContainerTypeDevice()) {
                    createDeviceContainerKeyAndSendSignRequest(
                            providerInfoTmp,
                            cert,
                            storageNameTmp,
                            token,
                            context,
                            sdkCertificateCallback);
                } else {
                    // In this path the PIN taken from the confirmation screen fills the
                    // storageName slot of encodeAndSendSignRequest. That value becomes the pin for
                    // signing, for installing the certificate and, on server failure, for deleting
                    // the key.
                    createRalvitorNfcContainerByPin(
                            context,
                            providerInfoTmp,
                            storageNameTmp,
                            isRalvitorWithPinByEcpScr,
                            sdkCertificateCallback,
                            (providerInfoAfterTagConnect, listener) -> encodeAndSendSignRequest(
                                    providerInfoAfterTagConnect,
                                    cert,
                                    providerInfoAfterTagConnect.getPin(),
                                    token,
                                    context,
                                    sdkCertificateCallback,
                                    listener
                            ));
                }
            });
        });
    }

    /**
     * Installs a certificate into the local key container whose record has the same rid. When rid
     * is nonzero, for example 15, it installs directly with no type or state check. When rid is 0,
     * cert must first pass checkCertReqType with state "accepted".
     */
    public void installCertificate(@NonNull Context context,
                                   @NonNull Certificate cert,
                                   @NonNull byte[] bytesCert,
                                   @NonNull String token,
                                   @NonNull SdkCallback sdkCallback) {
        if (cert.getRid() != 0) {
            installCertificateForContainer(context, cert, bytesCert, token, sdkCallback);
        } else {
            checkCertReqType(cert, "accepted", sdkCallback, () ->
                    installCertificateForContainer(context, cert, bytesCert, token, sdkCallback)
            );
        }
    }

    /**
     * Uploads an externally held certificate to the service and, only after the server accepts it,
     * stores signingKeyInfo locally with the cid the server assigned. A server failure is passed
     * through unchanged and leaves no local record.
     */
    public void installCertificateExternal(@NonNull Context context,
                                           @NonNull String kid,
                                           @NonNull SigningKeyInfo signingKeyInfo,
                                           @NonNull Certificate cert,
                                           SdkCallback sdkCallback) {
        SdkLog.i("Install cert external method started");

        getSessionByConfirmKey(context, kid, false, sdkCallback, session -> {
            // The certificate content is sent as an InstallCertRequest through the session
            // obtained with the confirm key kid.
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).setCertCall(context, session,
                    new InstallCertRequest(cert.getContent()),
                    new SdkApiSimpleCallback<Certificate>() {
                        @Override
                        public void onOperationSuccessful(@NonNull Certificate cert) {
                            SdkLog.i("Install cert external method successful");

                            signingKeyInfo.setCid(cert.getCid());
                            // The key record is added only once the cid is known, so lookups by
                            // cid can find it right away.
                            SigningKeyInfoUtils.addSigningKeyInfo(context, signingKeyInfo);

                            sdkCallback.onOperationSuccessful();
                        }

                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Install cert external method failed");

                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }
                    });
        });
    }

    /**
     * Lets the user change a smart-card key PIN through the PIN-change screen for the local key
     * with the given cid. If the key record holds a saved encrypted PIN, it is replaced with the
     * new PIN so that silent use keeps working. Errors thrown before the screen opens are reported
     * from the catch block; outcomes from the screen come through the confirmation callback.
     */
    public void changeKeyPin(@NotNull Context context, int cid, SdkCallback sdkCallback) {
        try {
            SigningKey signingKey = new SigningKey();
            List<SigningKeyInfo> signingKeyInfos = signingKey.listKeys(context, false);
            // Each throwIfTrue here aborts to the catch block: an empty key list, no key with this
            // cid, or a key without ProviderInfo.
            CheckPredicateUtils.throwIfTrue(signingKeyInfos.isEmpty(), "");

            SigningKeyInfo signingKeyInfo = ListUtilsKt.firstOrNull(signingKeyInfos, key -> key.getCid() == cid);
            CheckPredicateUtils.throwIfTrue(signingKeyInfo == null, "");

            ProviderInfo providerInfo = signingKeyInfo.getProviderInfo();
            CheckPredicateUtils.throwIfTrue(providerInfo == null, "");

            // Built now so that success can later be posted to the main looper from the screen's
            // callback thread.
            Handler handler = new Handler(Looper.getMainLooper());

            SmartCardPinActivity.Companion.startActivity(context,
                    providerInfo,
                    new SmartCardOperationModel(
                            SmartCardOperationType.SMART_CARD_CHANGE_KEY_PIN,
                            SmartCardPinScreenType.SMART_CARD_PIN_CHANGE_SCREEN),
                    new SmartCardPinConfirmationCallback() {
                        @Override
                        public void onCancel(@NonNull BaseDssError baseDssError, @NonNull ISmartCardExternalFuns listener) {
                            // Code -1 from the screen is reported as 227 with the
                            // pin-change-failed text followed by the screen's message; any other
                            // code and message pass through unchanged.
                            if (baseDssError.code == -1) {
                                sdkCallback.onOperationFailed(227,
                                        StringResourceUtilsKt.getSdkMessage().getPinChangeFailed() + baseDssError.message, null);
                            } else {
                                sdkCallback.onOperationFailed(baseDssError.code, baseDssError.message, null);
                            }
                        }

                        @Override
                        public void onPinConfirmResult(@NonNull SmartCardFormResult smartCardFormResult) {
                            // Only a PinConfirm result updates the record and reports; any other
                            // result type produces no callback here.
                            if (smartCardFormResult instanceof SmartCardFormResult.PinConfirm) {
                                SmartCardFormResult.PinConfirm pinConfirm = (SmartCardFormResult.PinConfirm) smartCardFormResult;

                                // The saved PIN is kept in step: if one was stored, the new PIN is
                                // encrypted in its place, with a null PIN becoming ""; if none was
                                // stored, the field stays null.
                                if (signingKeyInfo.isEncryptedPinNotNullOrEmpty()) {
                                    String pin = pinConfirm.getProviderInfo().getPin();
                                    signingKeyInfo.setEncryptedPin(SmartCardCryptoUtilsKt.encryptSmartCardPin(pin == null ? "" : pin, context));
                                } else {
                                    signingKeyInfo.setEncryptedPin(null);
                                }

                                // The updated record is persisted before the screen closes, so a
                                // later lookup sees the new encrypted PIN.
                                SigningKeyInfoUtils.updateSigningKeyInfo(context, signingKeyInfo);

                                // The screen is closed first, and success is posted to the main
                                // looper afterwards.
                                smartCardFormResult.getListener().closeScreen();
                                handler.post(sdkCallback::onOperationSuccessful);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            SdkLog.e(e.getMessage());
            e.printStackTrace();

            // A BaseFailedException keeps its own code; any other exception is reported as 227.
            // Both use the pin-change-failed message and carry the exception.
            if (e instanceof BaseFailedException) {
                sdkCallback.onOperationFailed(((BaseFailedException) e).getCodeFailed(),
                        StringResourceUtilsKt.getSdkMessage().getPinChangeFailed(),
                        e);
            } else {
                sdkCallback.onOperationFailed(227,
                        StringResourceUtilsKt.getSdkMessage().getPinChangeFailed(),
                        e);
            }
        }
    }

    /**
     * Clears the saved encrypted PIN for the key with the given cid, so later operations have to
     * obtain the PIN again. It runs synchronously and reports on the calling thread. A missing
     * key, or any other failure, is reported with the exception's own code if it is a
     * BaseFailedException, otherwise 228, along with the exception's message.
     */
    public void forgetKeyPin(Context context, int cid, SdkCallback sdkCallback) {
        try {
            SigningKey signingKey = new SigningKey();
            List<SigningKeyInfo> signingKeyInfos = signingKey.listKeys(context, false);

            SigningKeyInfo signingKeyInfo = ListUtilsKt.firstOrNull(signingKeyInfos, key -> key.getCid() == cid);
            CheckPredicateUtils.throwIfTrue(signingKeyInfo == null, "");

            // Only the PIN field changes; the rest of the record is written back as it was.
            signingKeyInfo.setEncryptedPin(null);

            SigningKeyInfoUtils.updateSigningKeyInfo(context, signingKeyInfo);

            sdkCallback.onOperationSuccessful();
        } catch (Exception e) {
            SdkLog.e(e.getMessage());
            sdkCallback.onOperationFailed((e instanceof BaseFailedException)
                            ? ((BaseFailedException) e).getCodeFailed() :
                            228,
                    e.getMessage(),
                    e
            );
        }
    }

    /**
     * Uploads a certificate given as a string through a confirm-key session and returns the
     * Certificate the server sends back. Unlike installCertificateExternal, it leaves local key
     * records untouched.
     */
    public void setCert(@NonNull Context context,
                        @NonNull String kid,
                        @NonNull String cert,
                        @NonNull SdkCertificateCallback sdkCallback) {
        SdkLog.i("Set cert method started");

        getSessionByConfirmKey(context, kid, false, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).setCertCall(context, session, new InstallCertRequest(cert),
                    new SdkApiSimpleCallback<Certificate>() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                    SdkLog.i("Set cert method failed");

                    sdkCallback.onOperationFailed(errorCode, errorString, t);
                }

                @Override
                public void onOperationSuccessful(@NonNull Certificate cert) {
                    SdkLog.i("Set cert method successful");

                    sdkCallback.onOperationSuccessful(cert);
                }
            });
        });
    }

    /**
     * Fetches one certificate by cid from the service, in the requested format and with the given
     * fields, using a confirm-key session.
     */
    public void getCert(@NonNull Context context,
                        @NonNull String token,
                        int cid,
                        @NonNull String format,
                        @NonNull Map<String, String> fields,
                        @NonNull SdkCertificateCallback sdkCertificateCallback) {
        SdkLog.i("Get cert method started");

        getSessionByConfirmKey(context, token, false, sdkCertificateCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).getCertCall(context, session,
                    new CertRequest(cid, format, fields),
                    new SdkApiSimpleCallback<Certificate>() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Get cert method failed");

                            sdkCertificateCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful(@NonNull Certificate cert) {
                            SdkLog.i("Get cert method successful");

                            sdkCertificateCallback.onOperationSuccessful(cert);
                        }
                    });
        });
    }

    /**
     * Same request and session as getCert, but sent through getClientCertCall; it writes the same
     * log lines as getCert on failure and success.
     */
    public void getClientCert(@NonNull Context context,
                              @NonNull String token,
                              int cid,
                              @NonNull String format,
                              @NonNull Map<String, String> fields,
                              @NonNull SdkCertificateCallback sdkCertificateCallback) {
        getSessionByConfirmKey(context, token, false, sdkCertificateCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).getClientCertCall(context, session,
                    new CertRequest(cid, format, fields),
                    new SdkApiSimpleCallback<Certificate>() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Get cert method failed");

                            sdkCertificateCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful(@NonNull Certificate cert) {
                            SdkLog.i("Get cert method successful");

                            sdkCertificateCallback.onOperationSuccessful(cert);
                        }
                    });
        });
    }


    /**
     * Lists the account's certificates. It uses an auth-key session, unlike the single-certificate
     * calls, which use the confirm key.
     */
    public void getCertList(@NonNull Context context,
                            @NonNull String token,
                            @NonNull SdkCertificateListCallback certCallback) {
        SdkLog.i("Get cert list method started");

        getSessionByAuthKey(context, token, certCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).getCertListCall(context, session,
                    new SdkApiSimpleListCallback<Certificate>() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Get cert list method failed");

                            certCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful(@NonNull List<Certificate> list) {
                            SdkLog.i("Cert list successfully obtained");
                            certCallback.onOperationSuccessful(list);
                        }
                    });
        });
    }

    /**
     * Sends the certs map to the service and returns a map from local key record to Certificate.
     * It does not use a caller token: the session is opened with the AUTH_KEY of the currently
     * active DssUser. It only runs once the SDK is initialized.
     */
    public void parseCertList(@NonNull Context context,
                              Map<String, String> certs,
                              @NonNull SdkListExternalKeysCallback sdkListExternalKeysCallback) {
        ZalteVioDss.setErrorIfNotInitialized(sdkListExternalKeysCallback, () -> {
            try {
                DssUser user = Auth.getActiveDssUser(context);

                // With no active user, the call fails with 81 and the no-active-user message, and
                // no session is requested.
                if (user != null) {
                    SdkLog.i("Parse cert list method started");

                    // The session is keyed by the active user's kid, so the result always refers
                    // to that user's keys.
                    sessionBuilder.getSession(context, Constants.KeyType.AUTH_KEY, user.getKid(), null, true,
                            new SessionCallback() {
                                @Override
                                public void onOperationSuccessful(@NonNull Session session) {
                                    CertRestUtils.getCertRestUtils(session.getServiceUrl()).parseCertListCall(context, session, certs,
                                            new SdkListExternalKeysCallback() {
                                                @Override
                                                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                                                    SdkLog.i("Parse cert list method failed");
                                                    sdkListExternalKeysCallback.onOperationFailed(errorCode, errorString, t);
                                                }

                                                @Override
                                                public void onOperationSuccessful(@NonNull Map<SigningKeyInfo, Certificate> signingKeyInfoCertificateMap) {
                                                    SdkLog.i("Parse cert list method successful");
                                                    sdkListExternalKeysCallback.onOperationSuccessful(signingKeyInfoCertificateMap);
                                                }
                                            }
                                    );
                                }

                                @Override
                                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                                    SdkLog.i("Parse cert list method failed");
                                    sdkListExternalKeysCallback.onOperationFailed(errorCode, errorString, t);
                                }
                            });

                } else {
                    sdkListExternalKeysCallback.onOperationFailed(81,
                            StringResourceUtilsKt.getSdkMessage().getParseCertListNoActiveDssUser(),
                            null);
                }
            } catch (Exception e) {
                // Only exceptions thrown while starting the call land here, also as 81; failures
                // inside the asynchronous callbacks are forwarded with their own codes.
                e.printStackTrace();
                sdkListExternalKeysCallback.onOperationFailed(81,
                        StringResourceUtilsKt.getSdkMessage().getParseCertListFailed(),
                        e);
            }
        });
    }

    /**
     * Revokes a certificate on the service through a confirm-key session; reason and
     * invalidityDate are passed to RevokeCertRequest as given.
     */
    public void revokeCert(@NonNull Context context,
                           @NonNull String token,
                           @NonNull String certId,
                           int reason,
                           long invalidityDate,
                           @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Revoke cert method started");

        getSessionByConfirmKey(context, token, false, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).revokeCertCall(context, session,
                    new RevokeCertRequest(certId, reason, invalidityDate),
                    new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Revoke cert method failed");
                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("Revoke cert method successful");
                            sdkCallback.onOperationSuccessful();
                        }
                    });
        });
    }

    /**
     * Suspends a certificate for the span given by holdingStart and holdingEnd, which go to
     * HoldCertRequest as given.
     */
    public void suspendCert(@NonNull Context context,
                            @NonNull String token,
                            @NonNull String certId,
                            long holdingStart,
                            long holdingEnd,
                            @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Suspend cert method started");

        getSessionByConfirmKey(context, token, false, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).suspendCertCall(context, session,
                    new HoldCertRequest(certId, holdingStart, holdingEnd),
                    new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Suspend cert method failed");
                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("Suspend cert method successful ");
                            sdkCallback.onOperationSuccessful();
                        }
                    });
        });
    }

    /**
     * Lifts a suspension from the certificate with the given certId through a confirm-key session.
     */
    public void resumeCert(@NonNull Context context,
                           @NonNull String token,
                           @NonNull String certId,
                           @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Resume cert method started");

        getSessionByConfirmKey(context, token, false, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).resumeCertCall(context, session,
                    new UnholdCertRequest(certId),
                    new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Resume cert method failed");
                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("Resume cert method successful");
                            sdkCallback.onOperationSuccessful();
                        }
                    }
            );
        });
    }

    /**
     * Deletes a certificate or a certificate request on the service. At least one identifier must
     * be usable: certId null or "0" with a null requestId fails at once with 70, before any
     * session is requested.
     */
    public void deleteCert(@NonNull Context context,
                           @NonNull String token,
                           @Nullable String certId,
                           @Nullable String requestId,
                           @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Delete cert method started");

        // Traced cases: certId "0" with requestId "r1" passes and sends "0"; certId "-1" with a
        // null requestId also passes, because "-1" is not "0", and is then rewritten to "0".
        if ((certId == null || certId.equals("0")) && requestId == null) {
            sdkCallback.onOperationFailed(70,
                    StringResourceUtilsKt.getSdkMessage().getNoCertIdNeitherRequestIdEntered(),
                    null);
            return;
        }

        // The -1 value is mapped to "0" only after validation, so it lets a caller get past the
        // empty-id check while still sending "0".
        if(certId != null && certId.equals("-1")) {
            certId = "0";
        }

        // certId is reassigned above, so the lambda needs this effectively final copy.
        String finalCertId = certId;
        getSessionByConfirmKey(context, token, false, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).deleteCertCall(context, session,
                    new DeleteCertRequest(finalCertId, requestId),
                    new SimpleCallback() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                    SdkLog.i("Delete cert method failed");
                    sdkCallback.onOperationFailed(errorCode, errorString, t);
                }

                @Override
                public void onOperationSuccessful() {
                    SdkLog.i("Delete cert method successful");
                    sdkCallback.onOperationSuccessful();
                }
            });
        });
    }

    /**
     * Marks or unmarks a certificate as the default through an auth-key session.
     */
    public void setDefaultCert(@NonNull Context context,
                               @NonNull String token,
                               @NonNull String certId,
                               boolean isDefault,
                               @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Set cert default method started");

        getSessionByAuthKey(context, token, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).setDefaultCertCall(context, session,
                    new SetCertDefaultRequest(certId, isDefault),
                    new SimpleCallback() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                    SdkLog.i("Set cert default method failed");
                    sdkCallback.onOperationFailed(errorCode, errorString, t);
                }

                @Override
                public void onOperationSuccessful() {
                    SdkLog.i("Set cert default method successful");
                    sdkCallback.onOperationSuccessful();
                }
            });
        });
    }

    /**
     * Sets a certificate's friendly name through an auth-key session.
     */
    public void setNameCert(@NonNull Context context,
                            @NonNull String token,
                            @NonNull String certId,
                            @NonNull String friendlyName,
                            @NonNull SdkCallback sdkCallback) {
        SdkLog.i("Set cert name method started");

        getSessionByAuthKey(context, token, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).setNameCertCall(context, session,
                    new SetCertFriendlyNameRequest(certId, friendlyName),
                    new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            SdkLog.i("Set cert name method failed");
                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("Set cert name method successful");
                            sdkCallback.onOperationSuccessful();
                        }
                    });
        });
    }

    /**
     * Archives the private key of the device container linked to cid on the server. It opens the
     * container, exports it as an encrypted PFX using the confirm handle and a 32-byte seed,
     * closes the container, and uploads the Base64 blob with that same seed. op and needConfirm
     * control how the confirm-key session is obtained.
     */
    public void archive(Context context,
                        @NonNull String token,
                        int cid,
                        boolean needConfirm,
                        @NonNull String op,
                        @Nullable String pin,
                        @Nullable String friendlyName,
                        SdkCallback sdkCallback) {
        SdkLog.i("Archive method start");

        getSessionByConfirmKey(context, token, op, needConfirm, sdkCallback, session -> {
            SdkLog.i("Archive method -get session Successful");

            // Only device-container keys qualify; this returns null when no record with this cid
            // is a device container.
            ProviderInfo providerInfo = getProvideInfoByCid(context, cid);
            boolean condition = providerInfo == null;
            try {
                // A missing ProviderInfo is reported through the outer catch with the
                // archive-key-failed message; that catch only covers this step, not the executor
                // work below.
                CheckPredicateUtils.throwIfTrue(condition, "ProviderInfo is null");


                SdkLog.i("Archive method -providerInfo not null");
                Executors.newSingleThreadExecutor().submit(() -> {
                    // Single-element arrays act as output parameters that the open command fills
                    // with the container and provider handles.
                    long[] hContainer = new long[1];
                    long[] hProv = new long[1];
                    DssLibOpenContainerCommand jniCommand;

                    // An explicit pin takes priority; when it is null, the PIN stored in
                    // ProviderInfo is used.
                    jniCommand = new DssLibOpenContainerCommand(providerInfo.getProvName(),
                            providerInfo.getProvType(),
                            providerInfo.getContainerName(),
                            pin == null ? providerInfo.getPin() : pin,
                            hContainer,
                            hProv);

                    Integer openContainerCode = jniCommand.execute();
                    SdkLog.i("Archive method - openContainerCode -" + openContainerCode);

                    try {
                        // If the open fails, the call reports 216 and stops; nothing has to be
                        // closed, because no handle was obtained.
                        CheckPredicateUtils.throwIfTrue(!Objects.equals(openContainerCode, DssLibResponseStatus.SUCCESS.code), 216,
                                "OpenContainerCommand in failed");

                        byte[] masSeed = new byte[32];
                        // Seed input built from the token and cid, for example token "abc" and cid
                        // 7 give "kid:abc;cid:7;name:archiveFun"; GenNonce fills masSeed from it.
                        String masterKey = "kid:" + token + ";cid:" + cid + ";name:archiveFun";
                        new DssLibGenNonceJNICommand(masSeed, masterKey).invokeJniFun();


                        int[] invokedCode = new int[1];
                        // The export status is written into invokedCode[0], which is checked
                        // below, rather than taken from the returned byte array.
                        byte[] cipherPKCS12 = new DssLibExportPFXCommand(
                                hContainer[0],
                                hProv[0],
                                session.getConfirmHandle(),
                                masSeed,
                                invokedCode,
                                masterKey).execute();


                        // The container is closed before the export status is checked, so the
                        // handles are released even when the export failed.
                        Integer closeContainerCode = new DssLibCloseContainerCommand(hContainer[0], hProv[0]).execute();


                        CheckPredicateUtils.throwIfTrue(invokedCode[0] != DssLibResponseStatus.SUCCESS.code,
                                216,
                                "ExportPFX:" + DssLibResponseStatusExtensionsKt.createJniErrorMessage(invokedCode[0]));
                        // A close failure is also reported as 216; the upload runs only when both
                        // the export and the close succeeded.
                        CheckPredicateUtils.throwIfTrue(Objects.equals(closeContainerCode, DssLibResponseStatus.SUCCESS.code) ? false : true, 216,
                                "CloseContainer:" + DssLibResponseStatusExtensionsKt.createJniErrorMessage(closeContainerCode));

                        // The same masSeed used for the export goes with the upload;
                        // Base64.DEFAULT wraps the text into lines, unlike the NO_WRAP used
                        // elsewhere in this class, and cid is sent as a decimal string.
                        CertRestUtils.getCertRestUtils(session.getServiceUrl()).arcivePFX(context, session, masSeed,
                                new ArchiveCertificateKeyRequest(Base64.encodeToString(cipherPKCS12, Base64.DEFAULT),
                                        Integer.toString(cid),
                                        friendlyName),
                                new SimpleCallback() {
                                    @Override
                                    public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                                        sdkCallback.onOperationFailed(errorCode, errorString, t);
                                    }

                                    @Override
                                    public void onOperationSuccessful() {
                                        sdkCallback.onOperationSuccessful();
                                    }
                                });
                    } catch (BaseErrorWithCode code) {
                        // Raised by the throwIfTrue checks above; the callback is called from the
                        // worker thread, with no throwable attached.
                        sdkCallback.onOperationFailed(code.getCodeFailed(), code.getMessage(), null);
                    }
                });
            } catch (BaseFailedException ex) {
                SdkLog.e(ex.getMessage());
                sdkCallback.onOperationFailed(ex.getCodeFailed(),
                        StringResourceUtilsKt.getSdkMessage().getArchiveKeyFailed(),
                        null);
            }
        });
    }

    /**
     * Deletes the server-side archived key for cid through a confirm-key session that honours op
     * and needConfirm; local key records are not changed.
     */
    public void deleteArchive(Context context,
                              @NonNull String token,
                              int cid,
                              boolean needConfirm,
                              @NonNull String op,
                              SdkCallback sdkCallback) {
        getSessionByConfirmKey(context, token, op, needConfirm, sdkCallback, session -> {
            CertRestUtils.getCertRestUtils(session.getServiceUrl()).deletePFX(context, session,
                    new DeleteCertificateKeyArchivedRequest(Integer.toString(cid)),
                    new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                            sdkCallback.onOperationFailed(errorCode, errorString, t);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            sdkCallback.onOperationSuccessful();
                        }
                    });
        });
    }

    /**
     * Downloads the archived PFX for cid, with an optional target container name, and imports it
     * into a new device container. It then records the imported key locally as an installed device
     * key. The seed comes from "kid:<token>;cid:<cid>;name:restoreFromArchive" and is passed both
     * to the server export and to the import.
     */
    public void restoreFromArchive(Context context,
                                   @NonNull String token,
                                   int cid,
                                   boolean needConfirm,
                                   boolean isExportable,
                                   @NonNull String op,
                                   @Nullable String pin,
                                   @Nullable String selectContainerName,
                                   SdkCallback sdkCallback) {

        getSessionByConfirmKey(context, token, op, needConfirm, sdkCallback, session -> {

            ExportPfxRequest request = new ExportPfxRequest(Integer.toString(cid), selectContainerName);
            byte[] masSeed = new byte[32];
            String seedingKey = "kid:" + token + ";cid:" + cid + ";" + "name:restoreFromArchive";

            try {
                // If seed generation throws JniCommandError, the catch below reports its code and
                // message, and no server call is made.
                new DssLibGenNonceJNICommand(masSeed, seedingKey).invokeJniFun();
                Handler handler = new Handler(Looper.getMainLooper());

                CertRestUtils.getCertRestUtils(session.getServiceUrl()).exportPFX(context, session, masSeed, request,
                        new SdkExportClientKeyCallback() {
                    @Override
                    public void onOperationSuccessful(@NonNull byte[] keyData) {
                        Executors.newSingleThreadExecutor().submit(() -> {
                            // Size of the buffer the import fills with the new container's full
                            // name.
                            Integer keyLen = 256;
                            Integer jniResultCode = null;
                            byte[] newDeviceContainerName = new byte[keyLen];
                            int[] invokedCode = new int[1];

                            // Each restore gets a fresh UUID-based name, so the imported key never
                            // reuses an existing container's name.
                            String containerName = createContainerName();
                            DssLibImportPFXCommand jniCommand = new DssLibImportPFXCommand(
                                    keyData,
                                    session.getConfirmHandle(),
                                    masSeed,
                                    isExportable,
                                    containerName,
                                    pin,
                                    null,
                                    null,
                                    newDeviceContainerName,
                                    invokedCode);

                            // isExportable and pin are taken from the caller; the two null
                            // arguments are passed through unchanged.
                            jniResultCode = jniCommand.execute();

                            if (Objects.equals(jniResultCode, DssLibResponseStatus.SUCCESS.code)) {
                                // The name ends at the first NUL byte of the buffer.
                                int nameEnd = 0;
                                while (nameEnd < keyLen && newDeviceContainerName[nameEnd] != 0) nameEnd++;
                                // Example: a buffer starting 'a','b',0 gives nameEnd 2 and a full
                                // name of "ab"; a buffer with no zero byte uses all 256 bytes. The
                                // record is stored with rid 0 and the DEVICE container type.
                                SigningKeyInfo keyInfo = new SigningKeyInfo(token,
                                        containerName,
                                        new String(newDeviceContainerName, 0, nameEnd),
                                        new ProviderInfo(containerName,
                                                invokedCode[0],
                                                null,
                                                KeyContainerType.DEVICE),
                                        cid,
                                        0,
                                        KeyContainerType.DEVICE);
                                // Marked as installed, so checkIfInstalled counts it; the record
                                // is persisted before success is posted to the main looper.
                                keyInfo.setInstall(true);

                                SigningKeyInfoUtils.addSigningKeyInfo(context, keyInfo);
                                handler.post(sdkCallback::onOperationSuccessful);
                            } else {
                                // Any import status other than success is reported as 216 with the
                                // restore-key-failed message; the JNI code itself is not passed
                                // on.
                                handler.post(() ->
                                        sdkCallback.onOperationFailed(
                                                216,
                                                StringResourceUtilsKt.getSdkMessage().getRestoreKeyFailed(),
                                                null));
                            }
                        });
                    }

                    @Override
                    public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                        // A server export failure is forwarded unchanged, and no container is
                        // created.
                        sdkCallback.onOperationFailed(errorCode, errorString, t);
                    }
                });
            } catch (JniCommandError exception) {
                sdkCallback.onOperationFailed(exception.getCodeFailed(), exception.getMessage(), null);
            }
        });
    }

    /**
     * Creates the device key synchronously on the calling thread, then signs and submits the
     * request with no screen listener. Create-key failures go straight to sdkCertificateCallback
     * through checkResultCreateKeyCode. storageName fills the pin slot of the signing step.
     */
    public final void createDeviceContainerKeyAndSendSignRequest(final @NonNull ProviderInfo providerInfo,
                                                                 final @NonNull Certificate cert,
                                                                 final @NonNull String storageName,
                                                                 final @NonNull String token,
                                                                 final @NonNull Context context,
                                                                 @NotNull final SdkCertificateCallback sdkCertificateCallback) {
        SdkLog.d("signRequest: createKey start at " + Calendar.getInstance().getTimeInMillis());
        int resultCode = createDeviceContainerKey(providerInfo);
        SdkLog.d("signRequest: createKey end at " + Calendar.getInstance().getTimeInMillis());

        checkResultCreateKeyCode(resultCode, sdkCertificateCallback, () ->
                encodeAndSendSignRequest(
                        providerInfo,
                        cert,
                        storageName,
                        token,
                        context,
                        sdkCertificateCallback,
                        null));
    }

    /**
     * Stores the key record, with its PIN when saving is allowed, builds the signed request, and
     * submits it through sendSingRequest. When a smart-card screen listener is given, it shows a
     * progress step before sending and closes the screen on both outcomes before the result is
     * forwarded. storageName is used as the pin from here on.
     */
    public final void encodeAndSendSignRequest(@NotNull final ProviderInfo providerInfo,
                                               @NonNull final Certificate cert,
                                               @Nullable final String storageName,
                                               @NotNull final String token,
                                               @NonNull final Context context,
                                               @NotNull final SdkCertificateCallback sdkCertificateCallback,
                                               @Nullable final ISmartCardExternalFuns listener) {
        final Handler handler = new Handler(Looper.getMainLooper());

        // isSavePin true lets createSigningKeyInfoAndSignCertRequest encrypt and save the
        // provider's PIN when the provider asks for that.
        createSigningKeyInfoAndSignCertRequest(context,
                cert,
                providerInfo,
                token,
                storageName,
                true,
                sdkCertificateCallback,
                signCertRequest -> {
                    // With a null listener this does nothing; screen calls are posted to the main
                    // looper because they touch the UI.
                    ListUtilsKt.invokeIfNotNull(listener,
                            value -> handler.post(() -> value.stepInfo("Отправка запроса на сервер.")));

                    // storageName fills sendSingRequest's pin parameter, which is used for
                    // installing the issued certificate and for deleting the key after a server
                    // failure.
                    sendSingRequest(context, token, cert, signCertRequest, storageName, providerInfo,
                            new SdkCertificateCallback() {
                                @Override
                                public void onOperationSuccessful(@NonNull Certificate cert) {
                                    ListUtilsKt.invokeIfNotNull(listener, value -> handler.post(value::closeScreen));
                                    sdkCertificateCallback.onOperationSuccessful(cert);
                                }

                                @Override
                                public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                                    ListUtilsKt.invokeIfNotNull(listener, value -> handler.post(value::closeScreen));
                                    sdkCertificateCallback.onOperationFailed(errorCode, errorString, t);
                                }
                            });
                });

    }

    /**
     * Submits a signed certificate request and finishes the local side. The request must be
     * non-empty, and a key record must exist for cert's rid and token; that record is written by
     * createSigningKeyInfoAndSignCertRequest. On a server failure, the new key is deleted. On
     * success, certificates in active or out_of_order state are installed with pin, and the record
     * is updated.
     */
    public void sendSingRequest(@NonNull final Context context,
                                @NonNull final String token,
                                @NonNull final Certificate cert,
                                final byte[] signCertRequest,
                                final String pin,
                                @NonNull final ProviderInfo providerInfo,
                                @NonNull final SdkCertificateCallback sdkCertificateCallback) {
        SdkLog.i("Sign cert method started");

        // The type and state gate repeats here, because this method is public and can be called on
        // its own.
        checkCertReqType(cert, "sign_wait", sdkCertificateCallback, () ->
                getSessionByConfirmKey(context, token, false, sdkCertificateCallback, session -> {
                    SigningKeyInfo signingKeyInfo = SigningKeyInfoUtils.findSigningKeyInfo(context, cert.getRid(), token);

                    // A null or empty request, or no matching key record, fails with 216 and no
                    // server call.
                    if (signCertRequest != null && signCertRequest.length != 0 && signingKeyInfo != null) {
                        // NO_WRAP keeps the Base64 on one line for the request body.
                        String signCertRequestBase64 = Base64.encodeToString(signCertRequest, Base64.NO_WRAP);
                        SdkLog.d("signRequest: signCertRequest = " + Arrays.toString(signCertRequest));

                        // The CA id and the rid, as a decimal string, identify which request the
                        // signature belongs to; the extra-fields map is sent empty.
                        ClientCertRequest request = new ClientCertRequest(cert.getCaId(),
                                String.valueOf(cert.getRid()),
                                signCertRequestBase64,
                                new HashMap<>());
                        SdkLog.d("signRequest: clientCertRequest = " + request);

                        CertRestUtils.getCertRestUtils(session.getServiceUrl()).signCertRequest(context, session, request,
                                new SdkApiSimpleCallback<Certificate>() {
                                    @Override
                                    public void onOperationFailed(int errorCode, @Nullable String errorString, @Nullable Throwable t) {
                                        SdkLog.i("sendSingRequest method failed");

                                        // Созданный под запрос ключ удаляется, затем возвращается исходная ошибка
                                        new SigningKey().deleteKeyEx(context, providerInfo, pin, new SigningKeyCallback() {
                                            @Override
                                            public void onOperationFailed(int deleteErrorCode, @Nullable String deleteErrorString, @Nullable Throwable e) {
                                                SdkLog.i("deleteKeyEx method" + deleteErrorString);
                                                sdkCertificateCallback.onOperationFailed(deleteErrorCode, deleteErrorString, e);
                                            }

                                            @Override
                                            public void onOperationSuccessful(boolean isDeleted) {
                                                SdkLog.i("deleteKeyEx method" + isDeleted);
                                                sdkCertificateCallback.onOperationFailed(errorCode, errorString, t);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onOperationSuccessful(@NonNull Certificate certificate) {
                                        SdkLog.i("sendSingRequest method successful");
                                        // Handler on the context's main looper, so the final
                                        // result reaches the caller on the main thread after the
                                        // worker finishes.
                                        final Handler handler = new Handler(context.getMainLooper());

                                        Executors.newSingleThreadExecutor().submit(() -> {
                                            // Only these two states carry certificate content that
                                            // is installed here; for any other state, the install
                                            // step is skipped.
                                            if (certificate.getState().equals(STATE_ACTIVE)
                                                    || certificate.getState().equals(STATE_OUTOFORDER)) {
                                                byte[] certBytes = Base64.decode(certificate.getContent().getBytes(), Base64.NO_WRAP);

                                                // If the install fails, the call reports 223 and
                                                // returns before the record is updated, so the key
                                                // stays marked as not installed.
                                                Integer jniResult = new DssLibInstallCertificateCommand(providerInfo, pin, certBytes).execute();
                                                if (!Objects.equals(jniResult, DssLibResponseStatus.SUCCESS.code)) {
                                                    handler.post(() -> sdkCertificateCallback.onOperationFailed(223,
                                                            "installCertificate is invalid",
                                                            null));
                                                    return;
                                                }

                                                // The installed flag is set only after the JNI
                                                // install succeeded.
                                                signingKeyInfo.setInstall(true);
                                            }

                                            // The container type comes from providerInfo, and
                                            // updateSigningKeyInfoAfterSignRequest may also store
                                            // the encrypted PIN before persisting.
                                            signingKeyInfo.setKeyContainerType(providerInfo.getKeyContainerType());
                                            updateSigningKeyInfoAfterSignRequest(signingKeyInfo, providerInfo, context);

                                            // The certificate reported is the server's response,
                                            // not the cert passed in.
                                            handler.post(() -> sdkCertificateCallback.onOperationSuccessful(certificate));
                                        });
                                    }
                                });
                    } else {
                        SdkLog.e("sendSingRequest method : signCertRequest null");
                        sdkCertificateCallback.onOperationFailed(216, "installCertificate is invalid", null);
                    }
                }));
    }

    /**
     * Builds the key record and the signed request but does not send it. isSavePin is false, so no
     * PIN is stored; storageName fills the pin slot; the signed bytes reach
     * signCertRequestCallback on the main looper.
     */
    public final void encodeSignCertificateRequest(@NotNull final Context context,
                                                   @NonNull final Certificate cert,
                                                   @NonNull final ProviderInfo providerInfo,
                                                   @Nullable final String storageName,
                                                   @NotNull final String token,
                                                   @NotNull final SignCertRequestCallback signCertRequestCallback) {
        createSigningKeyInfoAndSignCertRequest(context,
                cert,
                providerInfo,
                token,
                storageName,
                false,
                signCertRequestCallback,
                signCertRequestCallback::onOperationSuccessful);
    }

    /**
     * Добавляет имя ключевого контейнера [ProviderInfo]. Имя должно быть уникальным для каждого генерируемого ключа.
     */
    @SuppressLint("DefaultLocale")
    public final void addContainerName(@NonNull ProviderInfo providerInfo) {
        // Overwrites any name already in providerInfo, so each call yields a container name no
        // other key has used.
        providerInfo.setContainerName(createContainerName());
    }

    @SuppressLint("DefaultLocale")
    public final String createContainerName() {
        return String.format(CONTAINER_NAME, UUID.randomUUID().toString());
    }

    /**
     * Marks providerInfo as not exportable (0), a value that travels with it into the key record
     * created later. It then runs CreateKeyEx synchronously on the calling thread, with empty
     * storage and PUK strings and no media filter. The JNI status is returned as is, for
     * checkResultCreateKeyCode to interpret.
     */
    public final Integer createDeviceContainerKey(@NonNull ProviderInfo providerInfo) {
        providerInfo.setIsExportable(0);
        DssLibCreateKeyExCommand jniCommand = new DssLibCreateKeyExCommand(
                providerInfo.getProvName(),
                providerInfo.getProvType(),
                1,
                providerInfo.getContainerName(),
                "", "", null);

        return jniCommand.execute();
    }

    /** Создание контейнера с smart-картами. */
    public final void createRalvitorNfcContainerByPin(@NonNull final Context context,
                                                     @NotNull final ProviderInfo providerInfo,
                                                     @Nullable final String storageName,
                                                     final boolean isRalvitorWithPinByEcpScr,
                                                     @NotNull final BaseErrorCallback baseErrorCallback,
                                                     @NotNull final SimpleLambdaWithTwoResult<ProviderInfo, ISmartCardExternalFuns> onCompleted) {
        // Silent mode creates the key in code with no screen; otherwise the PIN screen is shown,
        // and onCompleted gets the provider info and listener it returns.
        if (isRalvitorWithPinByEcpScr) {
            // Runs on the current thread, which in both sign entry points is already a worker
            // thread.
            final Integer resultCreateContainer = createRalvitorNfcContainerKeyInSilentMode(providerInfo, storageName);

            // On success, onCompleted runs on another new executor, with a null listener because
            // no screen is open.
            checkResultCreateKeyCode(resultCreateContainer,
                    baseErrorCallback,
                    () -> Executors.newSingleThreadExecutor().submit(() -> onCompleted.invoke(providerInfo, null)));
        } else {
            SmartCardPinActivity.Companion.startActivity(context,
                    providerInfo,
                    new SmartCardOperationModel(SmartCardOperationType.SMART_CARD_CREATE_RALVITOR_NFC_CONTAINER,
                            SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN),
                    new SmartCardPinConfirmationCallback() {
                        @Override
                        public void onCancel(@NotNull BaseDssError baseDssError,
                                             @NonNull ISmartCardExternalFuns listener) {
                            // Code -1 becomes 11 with the create-key-failed text followed by the
                            // screen's message; other codes pass through unchanged.
                            if (baseDssError.code == -1) {
                                baseErrorCallback.onOperationFailed(11,
                                        StringResourceUtilsKt.getSdkMessage().getCreateKeyFailed() + baseDssError.message,
                                        null);
                            } else {
                                baseErrorCallback.onOperationFailed(baseDssError.code, baseDssError.message, null);
                            }
                        }

                        @Override
                        public void onPinConfirmResult(@NotNull SmartCardFormResult smartCardFormResult) {
                            // Treated as PinConfirm; the provider info it carries, including any
                            // entered PIN, is what callers use from here on.
                            final SmartCardFormResult.PinConfirm pinConfirmResult = (SmartCardFormResult.PinConfirm) smartCardFormResult;
                            onCompleted.invoke(pinConfirmResult.getProviderInfo(), smartCardFormResult.getListener());
                        }
                    }
            );
        }
    }

    /**
     * Creates the smart-card key without showing a screen. It marks providerInfo as exportable (1)
     * and passes that flag, the storage name, the PUK, and a media filter taken from the container
     * type; a null container type gives a null filter. The status is returned unchecked.
     */
    public final Integer createRalvitorNfcContainerKeyInSilentMode(@NonNull final ProviderInfo providerInfo,
                                                                  @Nullable final String storageName) {
        final KeyContainerType keyContainerType = providerInfo.getKeyContainerType();
        final String mediaType = keyContainerType != null ? keyContainerType.mediaFilter : null;

        providerInfo.setIsExportable(1);

        DssLibCreateKeyExCommand jniCommand = new DssLibCreateKeyExCommand(
                providerInfo.getProvName(),
                providerInfo.getProvType(),
                providerInfo.isExportable(),
                providerInfo.getContainerName(),
                storageName, providerInfo.getPuk(), mediaType);

        return jniCommand.execute();
    }

    /**
     * Routes a create-key status. 0 or JniUtils.CREATE_KEY_OK_RESULT runs onSuccess;
     * JniUtils.CREATE_KEY_GEN_CANCELED reports 231 with the user-cancelled message; null or any
     * other value reports 223. Exactly one of the two callbacks is called, on the current thread.
     */
    public final void checkResultCreateKeyCode(@Nullable final Integer resultCreateKeyCode,
                                               @NotNull final BaseErrorCallback baseErrorCallback,
                                               @NotNull final SimpleLambda onSuccess) {
        // 0x8009000F: объект уже существует; 0x8010006E: операция отменена пользователем
        if (resultCreateKeyCode != null
                && (resultCreateKeyCode.intValue() == 0 ||
                resultCreateKeyCode.intValue() == JniUtils.CREATE_KEY_OK_RESULT)) {
            onSuccess.invoke();
        } else if (resultCreateKeyCode != null
                && resultCreateKeyCode.intValue() == JniUtils.CREATE_KEY_GEN_CANCELED) {
            baseErrorCallback.onOperationFailed(231,
                    StringResourceUtilsKt.getSdkMessage().getUserKeyGenCanceled(),
                    null);
        } else {
            baseErrorCallback.onOperationFailed(223,
                    StringResourceUtilsKt.getSdkMessage().getCreateKeyFailed(),
                    null);
        }
    }

    /**
     * Persists a new key record linking the container to cert's cid and rid, then has the
     * container sign the request on a worker thread. The record is saved before signing, so
     * sendSingRequest can find it by rid and token even after a later failure. The result, or a
     * 216 error, is posted to the main looper.
     */
    public final void createSigningKeyInfoAndSignCertRequest(@NonNull final Context context,
                                                             @NonNull final Certificate certificate,
                                                             @NonNull final ProviderInfo providerInfo,
                                                             @NonNull final String token,
                                                             @Nullable final String pin,
                                                             final boolean isSavePin,
                                                             @NotNull final BaseErrorCallback baseErrorCallback,
                                                             @NonNull final SimpleLambdaWithResult<byte[]> onCompleted) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Output parameter in which the signing command reports its status.
        final int[] operationStatus = new int[1];
        // The certificate content is decoded from Base64 without line wrapping; these bytes and
        // their length are handed to the signing command.
        final byte[] certBytes = Base64.decode(certificate.getContent().getBytes(), Base64.NO_WRAP);
        final SigningKeyInfo signingKeyInfo = new SigningKeyInfo(token,
                providerInfo.getContainerName(),
                providerInfo.getFullContainerName(),
                providerInfo,
                certificate.getCid(),
                certificate.getRid(),
                providerInfo.getKeyContainerType());

        // A PIN is stored only when the caller allows it, providerInfo asks for it, and a PIN is
        // present; it is encrypted before it goes into the record.
        if (isSavePin) {
            if (providerInfo.isSavePin() && providerInfo.getPin() != null) {
                signingKeyInfo.setEncryptedPin(SmartCardCryptoUtilsKt.encryptSmartCardPin(providerInfo.getPin(), context));
            }
        }

        SigningKeyInfoUtils.addSigningKeyInfo(context, signingKeyInfo);

        Executors.newSingleThreadExecutor().submit(() -> {
            byte[] signCertRequest = new DssLibSignCertificateRequestCommand(providerInfo.getProvName(),
                    providerInfo.getProvType(),
                    providerInfo.getContainerName(),
                    pin, certBytes, certBytes.length, operationStatus).execute();

            // Both a zero status and non-null bytes are required; a zero status with null bytes
            // still fails with 216, and the message is built from status 0.
            if (operationStatus[0] == 0 && signCertRequest != null) {
                handler.post(() -> onCompleted.invoke(signCertRequest));
            } else {
                handler.post(() -> baseErrorCallback.onOperationFailed(216,
                        DssLibResponseStatusExtensionsKt.createJniErrorMessage(operationStatus[0]),
                        null));
            }
        });
    }

    /**
     * Applies the same saved-PIN rule as key creation and persists the record, including any
     * changes the caller made to it beforehand, such as the installed flag and container type.
     */
    public final void updateSigningKeyInfoAfterSignRequest(@NotNull final SigningKeyInfo signingKeyInfo,
                                                           @NotNull final ProviderInfo providerInfo,
                                                           @NotNull final Context context) {
        if (providerInfo.isSavePin() && providerInfo.getPin() != null) {
            signingKeyInfo.setEncryptedPin(SmartCardCryptoUtilsKt.encryptSmartCardPin(providerInfo.getPin(), context));
        }

        SigningKeyInfoUtils.updateSigningKeyInfo(context, signingKeyInfo);
    }

    /** Проверка типа и состояния сертификата. */
    public final void checkCertReqType(@NonNull final Certificate cert,
                                       @NonNull final String certState,
                                       @NonNull final BaseErrorCallback baseErrorCallback,
                                       @NonNull final SimpleLambda onSuccess) {
        // The type is checked first: a non-request fails with 265 whatever its state; a request in
        // another state fails with 285; onSuccess runs synchronously only when both checks pass.
        if (cert.isCertTypeReq()) {
            if (cert.isCertStateEqualsBy(certState)) {
                onSuccess.invoke();
            } else {
                baseErrorCallback.onOperationFailed(285,
                        StringResourceUtilsKt.getSdkMessage().getInvalidCertState(), null);
            }
        } else {
            baseErrorCallback.onOperationFailed(265,
                    StringResourceUtilsKt.getSdkMessage().getInvalidCertType(), null);
        }
    }

    /** Проверяет установлен ли сертификат на текущем устройстве. */
    public boolean checkIfInstalled(@NonNull Context context,
                                    @NonNull Certificate cert) {
        // Reports whether any installed local key matches cert; records not marked installed are
        // ignored.
        SdkLog.i("checkIfInstalled method started");
        List<SigningKeyInfo> listKeyInfo = new SigningKey().listKeys(context, false).stream()
                .filter(SigningKeyInfo::isInstall)
                .collect(Collectors.toList());

        // A key matches on a nonzero equal cid, or on an equal rid alone; for example, a key with
        // cid 0 and rid 5 matches a cert with cid 9 and rid 5, and equal rids of 0 also match.
        SigningKeyInfo signingKeyInfo = ListUtilsKt.firstOrNull(listKeyInfo, keyInfo -> (keyInfo.getCid() != 0 && keyInfo.getCid() == cert.getCid()) || keyInfo.getRid() == cert.getRid());

        return signingKeyInfo != null;
    }

    /**
     * Проверяет доступен ли сертификат на текущем устройстве.
     *
     * @param context  контекст приложения
     * @param cid id сертификата
     * @param rid id сертификата, присвоенный на стороне УЦ.
     */
    public boolean checkIfAccessibleOnThisDevice(@NonNull Context context,
                                                 int cid,
                                                 int rid) {
        // Searches every local key, installed or not: a key matches when its cid equals cid, or
        // when its own cid is 0 and its rid equals rid; for example, a key with cid 0 and rid 4
        // matches the call (9, 4).
        List<SigningKeyInfo> signingKeyInfos = new SigningKey().listKeys(context, false);
        SigningKeyInfo signingKeyInfo = ListUtilsKt.firstOrNull(signingKeyInfos,
                keyInfo -> (keyInfo.getCid() == 0 && keyInfo.getRid() == rid) ||
                        keyInfo.getCid() == cid);

        return signingKeyInfo != null;
    }

    /**
     * Returns the ProviderInfo of the device-container key with this cid, or null when the list is
     * empty, no such key exists, or anything throws; the cause is only logged.
     */
    @Nullable
    public final ProviderInfo getProvideInfoByCid(Context context, int cid) {
        try {
            SigningKey signingKey = new SigningKey();
            List<SigningKeyInfo> keyInfoList = signingKey.listKeys(context, false);
            CheckPredicateUtils.throwIfTrue(keyInfoList.isEmpty(), "KeyInfoList is null");

            SigningKeyInfo keyInfo = ListUtilsKt.firstOrNull(keyInfoList, key -> key.getCid() == cid && key.isContainerTypeDevice());
            CheckPredicateUtils.throwIfTrue(keyInfo == null, "SigningKeyInfo is null");
            return keyInfo.getProviderInfo();
        } catch (Exception ex) {
            SdkLog.e(ex.getMessage());
            return null;
        }
    }

    /**
     * Installs a certificate into the container whose key record has cert's rid, once the SDK is
     * initialized. A missing record or ProviderInfo is reported with the exception's code and the
     * certificate-installation-failed message. The record's cid is set to cert's cid only after
     * the install succeeds.
     */
    public final void installCertificateForContainer(@NonNull Context context,
                                                     @NonNull Certificate cert,
                                                     @NonNull byte[] bytesCert,
                                                     @NonNull String token,
                                                     @NonNull SdkCallback sdkCallback) {
        ZalteVioDss.setErrorIfNotInitialized(sdkCallback, () -> {
            SdkLog.i("Install cert method started");
            SigningKey signingKey = new SigningKey();

            List<SigningKeyInfo> keyInfoList = signingKey.listKeys(context, false);
            try {
                CheckPredicateUtils.throwIfTrue(keyInfoList.isEmpty(), "");
                // Matches by rid, because the record was created at signing time, before the
                // issued certificate's cid was known.
                SigningKeyInfo signingKeyInfo = ListUtilsKt.firstOrNull(keyInfoList, key -> key.getRid() == cert.getRid());
                CheckPredicateUtils.throwIfTrue(signingKeyInfo == null, "SignKey is null");
                ProviderInfo providerInfo = signingKeyInfo.getProviderInfo();
                CheckPredicateUtils.throwIfTrue(providerInfo == null, "ProviderInfo is null");

                // RalviTor NFC and PKCS#11 containers need the PIN screen first. Other containers
                // are installed directly, with token passed as the pin argument.
                if (signingKeyInfo.isContainerTypeRalviTorNfcOrPkcs11()) {
                    installCertificateToOuterContainer(signingKeyInfo,
                            providerInfo,
                            cert,
                            bytesCert,
                            context,
                            sdkCallback);
                } else {
                    jniInstallCertificate(
                            signingKeyInfo,
                            providerInfo,
                            cert.getCid(),
                            token,
                            bytesCert,
                            context,
                            sdkCallback,
                            null
                    );
                }
            } catch (BaseFailedException exception) {
                sdkCallback.onOperationFailed(exception.getCodeFailed(),
                        StringResourceUtilsKt.getSdkMessage().getCertificateInstallationFailed(),
                        null);
            }
        });
    }

    /**
     * Shows the PIN confirmation screen, then installs the certificate with the entered PIN,
     * passing the screen listener so the screen closes after the install. Cancel code -1 becomes
     * 224 with the screen's message; other cancel codes pass through; a result that is not
     * PinConfirm fails with 7.
     */
    public final void installCertificateToOuterContainer(@NonNull final SigningKeyInfo signingKeyInfo,
                                                         @NonNull final ProviderInfo providerInfo,
                                                         @NonNull final Certificate cert,
                                                         @NonNull final byte[] bytesCert,
                                                         @NonNull final Context context,
                                                         @NotNull final SdkCallback sdkCallback) {
        SmartCardPinActivity.Companion.startActivity(context,
                providerInfo,
                new SmartCardOperationModel(SmartCardOperationType.SMART_CARD_INSTALL_CERT_TO_OTHER_CONTAINER,
                        SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN),
                new SmartCardPinConfirmationCallback() {
                    @Override
                    public void onCancel(@NonNull BaseDssError baseDssError, @NonNull ISmartCardExternalFuns listener) {
                        if (baseDssError.code == -1) {
                            sdkCallback.onOperationFailed(224,
                                    baseDssError.message,
                                    null);
                        } else {
                            sdkCallback.onOperationFailed(baseDssError.code, baseDssError.message, null);
                        }
                    }

                    @Override
                    public void onPinConfirmResult(@NotNull SmartCardFormResult smartCardFormResult) {
                        if (smartCardFormResult instanceof SmartCardFormResult.PinConfirm) {
                            final SmartCardFormResult.PinConfirm pinConfirmResult =
                                    (SmartCardFormResult.PinConfirm) smartCardFormResult;

                            // The PIN comes from the provider info the screen returns, while the
                            // install itself uses the stored providerInfo.
                            jniInstallCertificate(
                                    signingKeyInfo,
                                    providerInfo,
                                    cert.getCid(),
                                    pinConfirmResult.getProviderInfo().getPin(),
                                    bytesCert,
                                    context,
                                    sdkCallback,
                                    smartCardFormResult.getListener()
                            );
                        } else {
                            sdkCallback.onOperationFailed(7, "PinConfirm Result is not valid", null);
                        }
                    }
                }
        );
    }

    /**
     * Runs the JNI install on a new worker thread with the given pin. On success, it marks the
     * record installed, sets its cid, and persists it on that worker before anything is posted.
     * Both outcomes are posted to the main looper, where the optional screen is closed before the
     * callback.
     */
    public final void jniInstallCertificate(@NotNull final SigningKeyInfo signingKeyInfo,
                                            @NonNull final ProviderInfo providerInfo,
                                            final int cid,
                                            @Nullable final String pin,
                                            @NonNull final byte[] bytesCert,
                                            @NotNull final Context context,
                                            @NotNull final SdkCallback sdkCallback,
                                            @Nullable final ISmartCardExternalFuns listener) {
        Executors.newSingleThreadExecutor().submit(() -> {
            DssLibInstallCertificateCommand jniCommand = new DssLibInstallCertificateCommand(providerInfo, pin, bytesCert);
            Integer jniResult = jniCommand.execute();
            final Handler handler = new Handler(Looper.getMainLooper());

            // Failure is reported as 224 with a message built from the JNI status, and the record
            // is left unchanged.
            if (!Objects.equals(jniResult, DssLibResponseStatus.SUCCESS.code)) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.closeScreen();
                    }

                    final String errorMessage = DssLibResponseStatusExtensionsKt.createJniErrorMessage(jniResult);
                    sdkCallback.onOperationFailed(224, errorMessage, null);
                });
            } else {
                signingKeyInfo.setInstall(true);
                signingKeyInfo.setCid(cid);
                SigningKeyInfoUtils.updateSigningKeyInfo(context, signingKeyInfo);

                handler.post(() -> {
                    if (listener != null) {
                        listener.closeScreen();
                    }

                    sdkCallback.onOperationSuccessful();
                });
            }
        });
    }
}
