/*
 * Drives signing around the operation screen: signMT and signMO open OperationContentActivity with
 * an auth session, and the user's answer there decides what follows. An MT answer opens a
 * confirm-key session, builds an ApprovedOperationMt, takes its HMAC and hands both to
 * SignRestUtils.confirmOperation. An MO answer looks up the certificate through Cert and calls
 * SignRestUtils.signDocuments, which may return a client-side operation that re-enters the MT
 * path. mtOutcome turns a confirmation's three possible results into caller lambdas. signOnDevice
 * does the key-container work on a background thread before the send. No field keeps state between
 * calls.
 */
package com.ixtator.sdk.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.command.DssLibCloseContainerCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibOpenContainerCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibSignCommand;
import com.ixtator.sdk.base.BaseFunctionalClass;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.cert.Cert;
import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.cert.models.ProviderInfo;
import com.ixtator.sdk.docs.models.UploadDocInfo;
import com.ixtator.sdk.dsslib.DssLibResponseStatus;
import com.ixtator.sdk.dsslib.DssLibResponseStatusExtensionsKt;
import com.ixtator.sdk.interfaces.BaseErrorCallback;
import com.ixtator.sdk.interfaces.ConfirmMoOperationCallback;
import com.ixtator.sdk.interfaces.ConfirmMtOperationCallback;
import com.ixtator.sdk.interfaces.OperationCallback;
import com.ixtator.sdk.interfaces.SdkCertificateListCallback;
import com.ixtator.sdk.interfaces.SdkMoOperationWithSuspendCallback;
import com.ixtator.sdk.interfaces.SdkMtOperationCallback;
import com.ixtator.sdk.interfaces.SdkMtOperationWithSuspendCallback;
import com.ixtator.sdk.interfaces.SimpleLambda;
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult;
import com.ixtator.sdk.interfaces.SimpleLambdaWithTwoResult;
import com.ixtator.sdk.sign.models.ApproveRequestMO;
import com.ixtator.sdk.sign.models.ApproveRequestMT;
import com.ixtator.sdk.sign.models.ApprovedOperationMo;
import com.ixtator.sdk.sign.models.ApprovedOperationMt;
import com.ixtator.sdk.sign.models.ConfirmRequest;
import com.ixtator.sdk.sign.models.DeclineRequest;
import com.ixtator.sdk.sign.models.DocsSelectionMode;
import com.ixtator.sdk.sign.models.Document;
import com.ixtator.sdk.sign.models.Operation;
import com.ixtator.sdk.sign.models.OperationDocType;
import com.ixtator.sdk.sign.models.SignatureResult;
import com.ixtator.sdk.sign.models.SignatureType;
import com.ixtator.sdk.sign.utils.SignRestUtils;
import com.ixtator.sdk.smartcard.SmartCardCryptoUtilsKt;
import com.ixtator.sdk.ui.operation.activity.OperationContentActivity;
import com.ixtator.sdk.ui.operation.model.OperationOptions;
import com.ixtator.sdk.ui.operation.model.OperationType;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Signing: confirming an operation the server sent (MT) and signing documents the user uploaded
 * (MO), both after the user has looked at the documents on the operation screen. The answer goes
 * to the server at once (isAutoConfirm) or comes back to the caller, to be sent later with
 * deferredRequest. For a client-side operation the device signs the documents' hashes with the
 * certificate's key first.
 */
public class Sign extends BaseFunctionalClass {

    /**
     * Shows the operation and sends the user's answer as an MT confirmation signed with the
     * confirm key, which is opened once the user has answered. silent: open the key without asking
     * the user; immediateSendConfirm: passed to the operation screen's document viewer.
     */
    public void signMT(@NonNull Context context,
                       @NonNull String kid,
                       @NonNull Operation operation,
                       boolean silent,
                       boolean isAutoConfirm,
                       boolean immediateSendConfirm,
                       @NonNull SdkMtOperationWithSuspendCallback callback) {
        SdkLog.i("Sign MT method started");

        // The auth session only opens the screen; a confirm-key session is requested later, once
        // per answer, so a cancel never asks for it.
        getSessionByAuthKey(context, kid, callback, authSession -> {
            // The second argument is true only when the selection mode is FORCE_PARTIAL_PACKAGE;
            // calling equals on the constant means a null mode gives false instead of throwing.
            OperationOptions options = new OperationOptions(authSession,
                    DocsSelectionMode.FORCE_PARTIAL_PACKAGE.equals(operation.getDocumentSelectionMode()),
                    OperationType.MT);

            // MT passes the operation and no upload list, while signMO passes no operation and its
            // upload list instead.
            OperationContentActivity.startActivity(context, options, operation, immediateSendConfirm, null,
                    new OperationCallback() {
                        @Override
                        public void onOperationCancelled() {
                            SdkLog.i("Sign MT method cancelled");
                            // Closing the screen without an answer is a failure with code 287, not
                            // a decline, so nothing is sent.
                            callback.onOperationFailed(287,
                                    StringResourceUtilsKt.getSdkMessage().getSignMtOperationCancelled(), null);
                        }

                        @Override
                        public void onDeclineResult(List<DeclineRequest> declineRequest) {
                            // A full decline sends an empty confirm list with every id from
                            // declineRequest and with isAutoSign and isConfirmEx false; its
                            // DECLINED state makes mtCallback skip the partial-success check.
                            getSessionByConfirmKey(context, kid, silent, callback, session ->
                                    sendMtConfirmation(context, session, operation, new ArrayList<>(), declineRequest,
                                            false, silent, isAutoConfirm, false, ConfirmStateEnum.DECLINED,
                                            mtCallback(operation, declineRequest, callback)));
                        }

                        @Override
                        public void onConfirmResult(List<ConfirmRequest> confirmRequest,
                                                    List<DeclineRequest> declineRequest, Boolean isEnrollKey) {
                            // isEnrollKey is a Boolean that may be null; Boolean.TRUE.equals turns
                            // null into false, and the result becomes the approval's isAutoSign
                            // flag.
                            getSessionByConfirmKey(context, kid, silent, callback, session ->
                                    sendMtConfirmation(context, session, operation, confirmRequest, declineRequest,
                                            Boolean.TRUE.equals(isEnrollKey), silent, isAutoConfirm, false,
                                            ConfirmStateEnum.CONFIRMED, mtCallback(operation, declineRequest, callback)));
                        }

                        @Override
                        public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                            // Errors raised by the screen itself pass through with their own
                            // codes.
                            callback.onOperationFailed(code, message, t);
                        }
                    });
        });
    }

    /**
     * Sends an MT confirmation that signMT handed back unsent.
     */
    public void deferredRequest(@NonNull Context context,
                                @NonNull String kid,
                                @NonNull ApproveRequestMT approveRequest,
                                @NonNull SdkMtOperationCallback callback) {
        // The approval and its HMAC were already built in sendMtConfirmation, so only an auth
        // session is needed, and the request goes to confirmOperation as is. isAutoConfirm is
        // true, so the request is sent now rather than handed back again. SENT_AT_ONCE fills the
        // suspended slot, and the SignatureResult is dropped.
        getSessionByAuthKey(context, kid, callback, session ->
                SignRestUtils.getSignRestUtils(session.getServiceUrl()).confirmOperation(context, kid, false,
                        approveRequest, true, false, ConfirmStateEnum.CONFIRMED,
                        mtOutcome((result, state) -> callback.onOperationSuccessful(), SENT_AT_ONCE, callback)));
    }

    /**
     * Confirms every document of an operation the user allowed to be signed automatically, without
     * a screen; onResult gets CONFIRMED, or DECLINED when it failed.
     */
    public void autoSignMt(@NonNull Context context,
                           @NonNull String kid,
                           @NonNull Operation operation,
                           @NonNull SimpleLambdaWithResult<ConfirmStateEnum> onResult) {
        // Every failure, from the session or from the send, is logged and turned into DECLINED, so
        // onResult is the only outlet and never receives an error code.
        BaseErrorCallback onFail = (code, message, t) -> {
            SdkLog.e("Auto sign failed: " + code + " " + message);
            onResult.invoke(ConfirmStateEnum.DECLINED);
        };
        getSessionByConfirmKey(context, kid, false, onFail, session -> {
            List<ConfirmRequest> confirmRequests = new ArrayList<>();
            // Each document is confirmed with its own id and hash; an operation without documents
            // gives an empty list, which also skips signOnDevice.
            for (Document document : documentsOf(operation)) {
                confirmRequests.add(new ConfirmRequest(document.getId(), document.getHash()));
            }
            // isAutoConfirm is true, so the confirmation is sent at once, and onResult receives
            // the state that confirmOperation reports.
            sendMtConfirmation(context, session, operation, confirmRequests, new ArrayList<>(), false, false,
                    true, false, ConfirmStateEnum.CONFIRMED,
                    mtOutcome((result, state) -> onResult.invoke(state), SENT_AT_ONCE, onFail));
        });
    }

    /**
     * Shows the uploaded documents and signs the ones the user confirms with the certificate named
     * by parameters' certId (signature parameters as the server's processing template has them).
     * A client certificate gets back an operation that the device signs and confirms as MT.
     */
    public void signMO(@NonNull Context context,
                       @NonNull String kid,
                       @NonNull Map<String, String> parameters,
                       boolean silent,
                       boolean isAutoConfirm,
                       @NonNull ArrayList<UploadDocInfo> documents,
                       boolean immediateSendConfirm,
                       @NonNull SdkMoOperationWithSuspendCallback callback) {
        SdkLog.i("Sign MO method started");

        // The second OperationOptions argument is fixed at true here, whereas signMT computes it
        // from the operation's selection mode.
        getSessionByAuthKey(context, kid, callback, session ->
                OperationContentActivity.startActivity(context, new OperationOptions(session, true, OperationType.MO),
                        null, immediateSendConfirm, documents, new OperationCallback() {
                            @Override
                            public void onOperationCancelled() {
                                SdkLog.i("Sign MO method cancelled");
                                callback.onOperationFailed(287,
                                        StringResourceUtilsKt.getSdkMessage().getSignMoOperationCancelled(), null);
                            }

                            @Override
                            public void onDeclineResult(List<DeclineRequest> declineRequest) {
                                // Declining uploaded documents leaves nothing to send, so it is
                                // reported exactly like a cancel, with code 287.
                                onOperationCancelled();
                            }

                            @Override
                            public void onConfirmResult(List<ConfirmRequest> confirmRequest,
                                                        List<DeclineRequest> declineRequest, Boolean isEnrollKey) {
                                // The time stamp is taken when the user answers, before the
                                // certificate list and the signing request go out.
                                signDocuments(context, kid, parameters, silent, isAutoConfirm,
                                        new ApprovedOperationMo(parameters, confirmRequest, declineRequest, nowSeconds()),
                                        callback);
                            }

                            @Override
                            public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                                callback.onOperationFailed(code, message, t);
                            }
                        }));
    }

    /**
     * Runs after the MO screen: it finds the certificate named in parameters, then asks the server
     * to sign, and maps the server's four outcomes onto the MO callback.
     */
    private void signDocuments(Context context, String kid, Map<String, String> parameters, boolean silent,
                               boolean isAutoConfirm, ApprovedOperationMo approvedOperation,
                               SdkMoOperationWithSuspendCallback callback) {
        // A fresh certificate list is fetched on each call; if that fetch fails, the failure
        // reaches the caller unchanged.
        new Cert().getCertList(context, kid, new SdkCertificateListCallback() {
            @Override
            public void onOperationSuccessful(@NonNull List<Certificate> certificateList) {
                // A parameters map without CERT_ID gives a null certId, which matches no
                // certificate below.
                String certId = parameters.get(Constants.CERT_ID);
                // cid is compared as text: a cid of 42 matches "42" but not "042".
                Certificate certificate = ListUtilsKt.firstOrNull(certificateList,
                        cert -> String.valueOf(cert.getCid()).equals(certId));
                if (certificate == null) {
                    SdkLog.e("Sign MO: no certificate " + certId);
                    // A certId that matches no certificate is code 7, and nothing is sent.
                    callback.onOperationFailed(7,
                            StringResourceUtilsKt.getSdkMessage().getSignMtInvalidParameters(), null);
                    return;
                }

                // The session from signMO is not reused; a new one is resolved here for the
                // service URL.
                getSessionByAuthKey(context, kid, callback, session ->
                        SignRestUtils.getSignRestUtils(session.getServiceUrl()).signDocuments(context, kid, silent,
                                new ApproveRequestMO(approvedOperation), certificate, isAutoConfirm,
                                new ConfirmMoOperationCallback() {
                                    @Override
                                    public void onImmediateResultSuccessful(@NonNull SignatureResult signatureResult) {
                                        // With a server-side certificate, signing finishes here
                                        // with its SignatureResult.
                                        callback.onOperationSuccessful(signatureResult);
                                    }

                                    @Override
                                    public void onImmediateResultSuccessfulEx(@NonNull Operation operation) {
                                        // With a client certificate, the server answers with an
                                        // operation instead of a result, and signing continues
                                        // through the MT path on the device.
                                        confirmClientSideOperation(context, kid, silent, isAutoConfirm, operation, callback);
                                    }

                                    @Override
                                    public void onSuspendedResult(@NonNull ApproveRequestMO approveRequest) {
                                        // When the request is not sent at once, the unsent MO
                                        // request goes back to the caller.
                                        callback.onOperationSuspendedConfirmMO(approveRequest);
                                    }

                                    @Override
                                    public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                                        callback.onOperationFailed(code, message, t);
                                    }
                                }));
            }

            @Override
            public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                callback.onOperationFailed(code, message, t);
            }
        });
    }

    /**
     * The operation the server made for documents to be signed with a client certificate: every
     * document is signed on the device and confirmed, and the signature results are reported.
     */
    private void confirmClientSideOperation(Context context, String kid, boolean silent, boolean isAutoConfirm,
                                            Operation operation, SdkMoOperationWithSuspendCallback callback) {
        // The confirm key is opened with the same silent flag the caller gave signMO.
        getSessionByConfirmKey(context, kid, silent, callback, session -> {
            // Every document of the server's operation is confirmed, because the user already
            // chose on the MO screen and no second screen is shown.
            List<ConfirmRequest> confirmRequests = new ArrayList<>();
            for (Document document : documentsOf(operation)) {
                confirmRequests.add(new ConfirmRequest(document.getId(), document.getHash()));
            }
            // isConfirmEx is true only on this path and false for every other caller; a suspended
            // result is handed back as the MT request, through onOperationSuspendedConfirmMT.
            sendMtConfirmation(context, session, operation, confirmRequests, new ArrayList<>(), false, silent,
                    isAutoConfirm, true, ConfirmStateEnum.CONFIRMED, mtOutcome(
                            (result, state) -> callback.onOperationSuccessful(result),
                            callback::onOperationSuspendedConfirmMT, callback));
        });
    }

    /**
     * Builds the MT confirmation (the approved operation as JSON, with its HMAC by the confirm
     * key) and has SignRestUtils send it or hand it back. A client-side operation's confirmed
     * documents are signed on the device first.
     */
    private void sendMtConfirmation(Context context, Session session, Operation operation,
                                    List<ConfirmRequest> confirmRequests, List<DeclineRequest> declineRequests,
                                    boolean isAutoSign, boolean silent, boolean isAutoConfirm, boolean isConfirmEx,
                                    ConfirmStateEnum state, ConfirmMtOperationCallback callback) {
        // send is kept in a lambda so that signOnDevice can first set the signed hashes on these
        // same ConfirmRequest objects; the approval JSON is built from them only afterwards.
        SimpleLambda send = () -> {
            // The approval's time stamp is taken when send runs, which is after any on-device
            // signing, not when the user answered.
            String approvedOperation = new ApprovedOperationMt(operation.getTransactionId(), confirmRequests,
                    declineRequests, nowSeconds(), isAutoSign).toJsonString();
            String hmac;
            try {
                // The HMAC is computed over this exact JSON string, and the same string goes into
                // the request, so the two must stay identical.
                hmac = sessionInteractor.buildConfHmac(session, approvedOperation);
            } catch (Exception e) {
                // An HMAC failure stops here with code 230, and no request is made.
                callback.onOperationFailed(230, StringResourceUtilsKt.getSdkMessage().getJniHmacAuthFailedMessage(), e);
                return;
            }
            // confirmOperation receives isAutoConfirm to choose between sending now and handing
            // the request back, and state is passed through to come back with the result.
            SignRestUtils.getSignRestUtils(session.getServiceUrl()).confirmOperation(context, session.getKid(), silent,
                    new ApproveRequestMT(approvedOperation, hmac), isAutoConfirm, isConfirmEx, state, callback);
        };

        // On-device signing happens only for a client-side operation with at least one confirmed
        // document; a full decline, or a null or empty list, is sent at once.
        if (operation.getIsClientSide() && confirmRequests != null && !confirmRequests.isEmpty()) {
            signOnDevice(context, operation, confirmRequests, callback, send);
        } else {
            send.invoke();
        }
    }

    /**
     * Signs the hash of each confirmed document (the pre-signed hash the server prepared, or for a
     * GOST R 34.10 signature the document hash) with the key of the operation's certificate, and
     * puts the signatures into the confirmations. Runs off the main thread; the outcome is posted
     * back to it.
     */
    private void signOnDevice(Context context, Operation operation, List<ConfirmRequest> confirmRequests,
                              BaseErrorCallback onFail, SimpleLambda onSigned) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A new single-thread executor is created per call, so the open, sign and close calls for
        // one container all run on one thread.
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                // The key is found by comparing its cid as text with the operation's
                // certificateId, the same string match that signDocuments uses.
                SigningKeyInfo keyInfo = ListUtilsKt.firstOrNull(new SigningKey().listKeys(context, false),
                        key -> String.valueOf(key.getCid()).equals(operation.getCertificateId()));
                // A missing key, or one without provider details, is code 284, reported before any
                // container is opened.
                if (keyInfo == null || keyInfo.getProviderInfo() == null) {
                    handler.post(() -> onFail.onOperationFailed(284,
                            StringResourceUtilsKt.getSdkMessage().getSigningKeyInfoNotFoundError(), null));
                    return;
                }
                // A missing description, or a type that isSignDocumentOperation rejects, is code
                // 153.
                if (operation.getDescription() == null
                        || !OperationDocType.Companion.isSignDocumentOperation(operation.getDescription().getType())) {
                    handler.post(() -> onFail.onOperationFailed(153,
                            StringResourceUtilsKt.getSdkMessage().getSignMtInvalidParameters(), null));
                    return;
                }

                ProviderInfo providerInfo = keyInfo.getProviderInfo();
                // A stored encrypted PIN takes precedence and is decrypted; otherwise the
                // provider's PIN is used, and a null PIN is passed on as an empty string.
                String pin = keyInfo.isEncryptedPinNotNullOrEmpty()
                        ? SmartCardCryptoUtilsKt.decryptSmartCardPin(keyInfo.getEncryptedPin(), context)
                        : providerInfo.getPin();
                // These one-element arrays are out parameters: the open command writes the
                // container and key handles into them for the sign and close calls.
                long[] hContainer = new long[1];
                long[] hKey = new long[1];
                Integer openCode = new DssLibOpenContainerCommand(providerInfo.getProvName(), providerInfo.getProvType(),
                        providerInfo.getContainerName(), pin == null ? "" : pin, hContainer, hKey).execute();
                // Objects.equals compares the boxed Integer with the success code, so a null
                // result also counts as failure and stops with code 216 before the signing loop.
                if (!Objects.equals(openCode, DssLibResponseStatus.SUCCESS.code)) {
                    handler.post(() -> onFail.onOperationFailed(216,
                            DssLibResponseStatusExtensionsKt.createJniErrorMessage(openCode), null));
                    return;
                }

                // error holds the first failure, and the loop breaks on it; requests signed before
                // that keep their signedHash, and later ones are left untouched.
                String error = null;
                try {
                    for (ConfirmRequest confirmRequest : confirmRequests) {
                        // Each confirmation is matched to an operation document by id; an id
                        // missing from the operation leaves document null, so the hash below is
                        // null.
                        Document document = ListUtilsKt.firstOrNull(documentsOf(operation),
                                doc -> doc.getId().equals(confirmRequest.getId()));
                        // The hash is chosen in this order: the document's pre-signed hash if
                        // present, then the document hash when the signature type is GOST3410,
                        // otherwise null. For example, a document with no pre-signed hash in an
                        // operation of any other signature type gets null, which ends the loop.
                        String hash = document == null ? null
                                : document.getDocumentPreSignedHash() != null ? document.getDocumentPreSignedHash()
                                : operation.getParameters() != null
                                && operation.getParameters().getSignatureType() == SignatureType.GOST3410 ? document.getHash()
                                : null;
                        if (hash == null) {
                            error = StringResourceUtilsKt.getSdkMessage().getSignMtInvalidParameters();
                            break;
                        }
                        // The sign command fills status; a non-zero value is an error even if
                        // signature bytes came back.
                        int[] status = new int[1];
                        // The hash arrives as Base64 text and is decoded to bytes before signing,
                        // and the signature is encoded back to Base64 without line breaks.
                        byte[] signature = new DssLibSignCommand(providerInfo, hContainer[0], true,
                                Base64.decode(hash, Base64.NO_WRAP), status).execute();
                        if (signature == null || status[0] != 0) {
                            error = DssLibResponseStatusExtensionsKt.createJniErrorMessage(status[0]);
                            break;
                        }
                        confirmRequest.setSignedHash(Base64.encodeToString(signature, Base64.NO_WRAP));
                    }
                } finally {
                    // The finally block closes the container on every exit from the loop,
                    // including a thrown exception, before any outcome is posted.
                    new DssLibCloseContainerCommand(hContainer[0], hKey[0]).execute();
                }

                if (error != null) {
                    // error is copied into an effectively final local so that the posted lambda
                    // can capture it.
                    String message = error;
                    handler.post(() -> onFail.onOperationFailed(216, message, null));
                } else {
                    // onSigned is sendMtConfirmation's send, so the approval is built on the main
                    // thread once every signature is in place.
                    handler.post(onSigned::invoke);
                }
            } catch (Exception e) {
                // Any exception, including one from decrypting the PIN or opening the container,
                // becomes code 216 with the exception's message.
                handler.post(() -> onFail.onOperationFailed(216, e.getMessage(), e));
            }
        });
    }

    /**
     * Reports the server's answer to an MT confirmation; a confirmation that left some documents
     * declined is a partial success listing them.
     */
    private ConfirmMtOperationCallback mtCallback(Operation operation, @Nullable List<DeclineRequest> declineRequests,
                                                  SdkMtOperationWithSuspendCallback callback) {
        // Declined documents are collected only for a CONFIRMED state, so a full decline through
        // signMT reports plain success with DECLINED.
        return mtOutcome((result, state) -> {
            List<Document> declinedDocuments = new ArrayList<>();
            if (state == ConfirmStateEnum.CONFIRMED && declineRequests != null) {
                for (DeclineRequest declineRequest : declineRequests) {
                    // Decline ids that match no document of the operation are dropped; if none
                    // match, the result is plain success even though declines were sent.
                    Document document = ListUtilsKt.firstOrNull(documentsOf(operation),
                            doc -> doc.getId().equals(declineRequest.getId()));
                    if (document != null) {
                        declinedDocuments.add(document);
                    }
                }
            }
            if (declinedDocuments.isEmpty()) {
                callback.onOperationSuccessful(state);
            } else {
                callback.onPartialOperationSuccessful(state, declinedDocuments);
            }
        }, callback::onOperationSuspendedConfirm, callback);
    }

    /** Where the request is sent at once, a suspended result is not reached. */
    private static final SimpleLambdaWithResult<ApproveRequestMT> SENT_AT_ONCE = approveRequest -> { };

    /**
     * The answer to an MT confirmation, handed on: the immediate result with its state, the request
     * handed back unsent, or the failure.
     */
    private static ConfirmMtOperationCallback mtOutcome(SimpleLambdaWithTwoResult<SignatureResult, ConfirmStateEnum> onResult,
                                                        SimpleLambdaWithResult<ApproveRequestMT> onSuspended,
                                                        BaseErrorCallback onFail) {
        // The returned adapter keeps no state and forwards each event to its lambda, which lets
        // signMT, autoSignMt, deferredRequest and confirmClientSideOperation share it with
        // different targets.
        return new ConfirmMtOperationCallback() {
            @Override
            public void onImmediateResultSuccessful(@Nullable SignatureResult result, ConfirmStateEnum state) {
                onResult.invoke(result, state);
            }

            @Override
            public void onSuspendedResult(@NonNull ApproveRequestMT approveRequest) {
                onSuspended.invoke(approveRequest);
            }

            @Override
            public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                onFail.onOperationFailed(code, message, t);
            }
        };
    }

    /**
     * Arrays.asList wraps the operation's array without copying it, and a null array becomes an
     * empty list, so callers can loop over the result without a null check.
     */
    private static List<Document> documentsOf(Operation operation) {
        return operation.getDocuments() == null ? new ArrayList<>() : Arrays.asList(operation.getDocuments());
    }

    /**
     * Time stamp of an approval, in seconds like the operation's own times.
     */
    private static long nowSeconds() {
        // Integer division truncates: 12345 ms gives 12 s.
        return Calendar.getInstance().getTimeInMillis() / 1000;
    }
}
