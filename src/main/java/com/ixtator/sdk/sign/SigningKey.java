/*
 * Manages signing key containers: it deletes key pairs through native library commands and removes
 * their saved records, reads saved key records from shared preferences, and runs a smart card PIN
 * screen that reads certificates from external containers. The delete methods run their work
 * inside ZalteVioDss.setErrorIfNotInitialized and report through the callback they pass in.
 * Listing saved keys returns its result directly and can be narrowed to the containers the native
 * layer lists. Listing external keys runs its native calls on a background thread. Every screen
 * update and final callback is posted to the main thread, and an NFC removal flag and code are
 * shared with the screen's removal listener.
 */
package com.ixtator.sdk.sign;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.keysUtils.command.DssLibDeleteKeyPairCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibDeleteKeyPairExCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGetCertificateCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibListKeysCommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibListKeysExCommand;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.base.exception.BaseFailedException;
import com.ixtator.sdk.base.exception.CheckPredicateUtils;
import com.ixtator.sdk.cert.Cert;
import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.cert.models.ProviderInfo;
import com.ixtator.sdk.dsslib.DssLibResponseStatus;
import com.ixtator.sdk.dsslib.DssLibResponseStatusExtensionsKt;
import com.ixtator.sdk.interfaces.SdkListExternalKeysCallback;
import com.ixtator.sdk.interfaces.SigningKeyCallback;
import com.ixtator.sdk.interfaces.SmartCardPinConfirmationCallback;
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns;
import com.ixtator.sdk.ui.smartcard.activity.SmartCardPinActivity;
import com.ixtator.sdk.ui.smartcard.model.SmartCardFormResult;
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationModel;
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationType;
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType;
import com.ixtator.sdk.utils.BaseDssError;
import com.ixtator.sdk.utils.SigningKeyInfoUtils;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import ru.ZalteVio.JCP.tools.Encoder;

/**
 * Has no fields. Each call builds its own commands, executor and Gson, so an instance carries no
 * state between calls.
 */
public class SigningKey {
    /**
     * Deletes the container named by the provider's name, type and container name. The saved
     * record is removed and success reported only when the command returns 0. Any other code
     * reaches the callback as 216, with a message built from the native code.
     */
    public void deleteKeyPair(Context context, ProviderInfo providerInfo, @NonNull SigningKeyCallback signKeyCallback) {
        ZalteVioDss.setErrorIfNotInitialized(signKeyCallback, () -> {
            SdkLog.i("Delete key pair method started");

            DssLibDeleteKeyPairCommand deleteKeysCommand = new DssLibDeleteKeyPairCommand(
                    providerInfo.getProvName(),
                    providerInfo.getProvType(),
                    providerInfo.getContainerName()
            );

            Integer code = deleteKeysCommand.execute();
            if (code == 0) {
                SigningKeyInfoUtils.delete(context, providerInfo);
                signKeyCallback.onOperationSuccessful(true);
            } else {
                signKeyCallback.onOperationFailed(216, DssLibResponseStatusExtensionsKt.createJniErrorMessage(code), null);
            }
        });
    }

    /**
     * Follows the same flow as deleteKeyPair but gives the extended delete command a PIN. Success
     * is checked against DssLibResponseStatus.SUCCESS.code, and failures are again reported as
     * 216.
     */
    public void deleteKeyEx(@NotNull Context context, @NotNull ProviderInfo providerInfo, String pin,
                            @NonNull SigningKeyCallback signKeyCallback) {
        ZalteVioDss.setErrorIfNotInitialized(signKeyCallback, () -> {
            SdkLog.i("Delete key pair method started");

            DssLibDeleteKeyPairExCommand useKeyCommand = new DssLibDeleteKeyPairExCommand(
                    providerInfo.getProvName(),
                    providerInfo.getProvType(),
                    providerInfo.getContainerName(),
                    pin == null ? "" : pin
            );

            Integer code = useKeyCommand.execute();
            if (Objects.equals(code, DssLibResponseStatus.SUCCESS.code)) {
                SigningKeyInfoUtils.delete(context, providerInfo);
                signKeyCallback.onOperationSuccessful(true);
            } else {
                signKeyCallback.onOperationFailed(216, DssLibResponseStatusExtensionsKt.createJniErrorMessage(code), null);
            }
        });
    }

    /**
     * Removes only the saved record for the UID, wrapped in a ProviderInfo built from it. No
     * native command runs, so the key container itself is not touched, and success is reported
     * once the delete returns.
     */
    public void deleteSigningKeyInfo(Context context, @NonNull String specifiedUID, @NonNull SigningKeyCallback signKeyCallback) {
        ZalteVioDss.setErrorIfNotInitialized(signKeyCallback, () -> {
            SdkLog.i("Delete key pair method started");

            SigningKeyInfoUtils.delete(context, new ProviderInfo(specifiedUID));
            signKeyCallback.onOperationSuccessful(true);
        });
    }

    /**
     * Opens the smart card PIN screen for downloading external keys without saving the PIN. All
     * further work happens in the screen's callbacks, so this method returns as soon as the
     * activity is started.
     */
    public void listExternalKeys(
            @NonNull Context context,
            @NonNull SdkListExternalKeysCallback sdkListExternalKeysCallback) {
        var providerInfo = new ProviderInfo();
        var smartCardOperationModal = new SmartCardOperationModel(
                SmartCardOperationType.SMART_CARD_DOWNLOAD_EXTERNAL_KEY,
                SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN);

        SmartCardPinActivity.Companion.startActivity(
                context,
                providerInfo,
                smartCardOperationModal,
                new SmartCardPinConfirmationCallback() {
                    @Override
                    public void onCancel(BaseDssError error, ISmartCardExternalFuns nfcFormListener) {
                        SdkLog.i("onCancel " + Thread.currentThread().getName());
                        // A cancel code of -1 is reported as 221; any other code passes through
                        // unchanged.
                        int code = error.code == -1 ? 221 : error.code;
                        sdkListExternalKeysCallback.onOperationFailed(code, error.message, null);
                    }

                    @Override
                    public void onPinConfirmResult(SmartCardFormResult smartCardFormResult) {
                        SdkLog.i(" 1 - " + Thread.currentThread().getName());
                        // From here on, the listener from the form result drives the screen's
                        // progress, step text, errors and closing.
                        ISmartCardExternalFuns nfcFormListener = smartCardFormResult.getListener();
                        nfcFormListener.showProgress();
                        nfcFormListener.nextStep();

                        // Both values are shared between the NFC removal listener and the worker
                        // thread. The flag stops further certificate reads. The code starts at 82
                        // and is replaced by the status the listener reports, and it is the code
                        // handed to the caller in the catch block below.
                        AtomicBoolean nfcRemove = new AtomicBoolean(false);
                        AtomicInteger code = new AtomicInteger(82);
                        nfcFormListener.nfcSlotRemoved((status) -> {
                            SdkLog.i(" NFC REMOVE - " + Thread.currentThread().getName());
                            nfcRemove.set(true);
                            code.set(status);
                        });

                        // Native calls run on a new single-thread executor. The main-looper
                        // handler receives every screen update and every final callback, because
                        // the screen and caller expect them on the UI thread.
                        Handler uiHandler = new Handler(Looper.getMainLooper());
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(() -> {
                            SdkLog.i("List external keys method started");
                            SdkLog.i(" 2 - " + Thread.currentThread().getName());
                            // One-element array that the native commands write their status into.
                            // It is reused by the list command and by every certificate command,
                            // so each check must read it right after its own call.
                            int status[] = new int[1];
                            Encoder encoder = new Encoder();
                            Map<String, String> exportListKeys = new HashMap<>();

                            uiHandler.post(() -> {
                                SdkLog.i("stepInfo -1 " + Thread.currentThread().getName());
                                nfcFormListener.stepInfo("Получение доступа к сертификату...");
                            });

                            SdkLog.i("keysFromJni -start " + Thread.currentThread().getName());
                            DssLibListKeysExCommand keysListCommand =
                                    new DssLibListKeysExCommand(null, ProviderInfo.DEFAULT_PROV_TYPE, status);

                            String[] keysFromJni = keysListCommand.execute();
                            SdkLog.i("keysFromJni -end " + Thread.currentThread().getName());
                            try {
                                SdkLog.i("try -start " + Thread.currentThread().getName());
                                // The key list must be non-empty and its status 0 or 259.
                                // Otherwise throwIfTrue fails with the given message, which the
                                // catch at the end reports with code.get(), still 82 unless the
                                // NFC listener changed it.
                                CheckPredicateUtils.throwIfTrue(keysFromJni == null || keysFromJni.length == 0,
                                        StringResourceUtilsKt.getSdkMessage().getListExternalKeysIsEmpty());
                                CheckPredicateUtils.throwIfTrue(
                                        status[0] != 0 && status[0] != 259,
                                        DssLibResponseStatusExtensionsKt.createJniErrorMessage(status[0]));
                                SdkLog.i("try - no error " + Thread.currentThread().getName());
                                AtomicInteger filterCount = new AtomicInteger(0);
                                String lastError = null;
                                // Once the NFC slot is reported removed, each remaining key is
                                // skipped. lastError then takes the text getMessageByCode gives
                                // for the reported code.
                                for (String key : keysFromJni) {
                                    SdkLog.i("for start " + Thread.currentThread().getName());
                                    if (nfcRemove.get()) {
                                        SdkLog.i("nfc remove in for " + Thread.currentThread().getName());
                                        uiHandler.post(() -> {
                                            SdkLog.i("stepInfo -2 " + Thread.currentThread().getName());
                                            nfcFormListener.stepInfo("Чтение прервано.");
                                        });
                                        lastError = getMessageByCode(code.get());
                                        continue;
                                    }

                                    // The size is read when the main thread runs the post, not
                                    // when it is queued, so the count shown may already include
                                    // later reads.
                                    uiHandler.post(() ->
                                            nfcFormListener.stepInfo(createInfoText(exportListKeys.size(), keysFromJni.length))
                                    );
                                    filterCount.set(filterCount.incrementAndGet());
                                    // only smart card containers carry certificates to read
                                    if (key.toUpperCase().startsWith("SCARD\\")) {
                                        try {
                                            // Status 0 or 0x8010002C is accepted, but a null or
                                            // empty certificate fails. A failure here only sets
                                            // lastError, so the loop moves on to the next
                                            // container.
                                            DssLibGetCertificateCommand getCertCommand = new DssLibGetCertificateCommand(
                                                    null,
                                                    ProviderInfo.DEFAULT_PROV_TYPE,
                                                    key,
                                                    "",
                                                    status
                                            );

                                            byte[] certificateBytes = getCertCommand.execute();
                                            CheckPredicateUtils.throwIfTrue(
                                                    status[0] != 0 && status[0] != 0x8010002C,
                                                    DssLibResponseStatusExtensionsKt.createJniErrorMessage(status[0]));
                                            CheckPredicateUtils.throwIfTrue(
                                                    certificateBytes == null || certificateBytes.length == 0,
                                                    "Result JniGetCertificate in null");

                                            // Stores the encoded certificate under its full
                                            // container name; this map is what parseCertList
                                            // receives.
                                            String encodeCert = encoder.encode(certificateBytes);
                                            exportListKeys.put(key, encodeCert);
                                            uiHandler.post(() ->
                                                    nfcFormListener.stepInfo(createInfoText(exportListKeys.size(), keysFromJni.length))
                                            );
                                        } catch (BaseFailedException e) {
                                            lastError = e.getMessage();
                                        }
                                    }
                                }
                                // Fails only when no certificate was read, so one good read is
                                // enough to continue. The message is the last per-container or NFC
                                // error.
                                CheckPredicateUtils.throwIfTrue(exportListKeys.isEmpty(), lastError);
                                uiHandler.post(() -> nfcFormListener.stepInfo("Обработка считанных сертификатов."));
                                // Turns the container-to-certificate map into key records with
                                // certificates. Both outcomes are posted to the main thread, which
                                // closes the screen before the caller's callback runs.
                                new Cert().parseCertList(context, exportListKeys, new SdkListExternalKeysCallback() {
                                    @Override
                                    public void onOperationFailed(int code, @Nullable String errorText, @Nullable Throwable cause) {
                                        SdkLog.i("List external keys method failed");
                                        uiHandler.post(() -> {
                                            nfcFormListener.showError(errorText);
                                            nfcFormListener.stepInfo("");
                                            nfcFormListener.closeScreen();
                                            SdkLog.e("List external keys method failed - " + errorText);
                                            sdkListExternalKeysCallback.onOperationFailed(code, errorText, cause);
                                        });
                                    }

                                    @Override
                                    public void onOperationSuccessful(@NonNull Map<SigningKeyInfo, Certificate> exportListKeys) {
                                        SdkLog.i("List external keys method successful");
                                        uiHandler.post(() -> {
                                            nfcFormListener.closeScreen();
                                            sdkListExternalKeysCallback.onOperationSuccessful(exportListKeys);
                                        });
                                    }
                                });
                            } catch (BaseFailedException exception) {
                                SdkLog.i("List external keys method failed");
                                // A null exception message falls back to the empty-list text.
                                String errorText = exception.getMessage() != null ?
                                        exception.getMessage() : StringResourceUtilsKt.getSdkMessage().getListExternalKeysIsEmpty();
                                uiHandler.post(() -> {
                                    nfcFormListener.showError(errorText);
                                    SdkLog.e("List external keys method failed - " + errorText);
                                    nfcFormListener.closeScreen();
                                    sdkListExternalKeysCallback.onOperationFailed(code.get(), errorText, null);
                                });
                            }
                        });
                    }
                }
        );
    }

    /**
     * Returns the saved records from the sdk_dss preferences. With request true, only records
     * whose container name equals a natively listed name are kept. With request false, or when the
     * native call returns null, every saved record is returned. For example, saved records for
     * containers A and B and a native list of [B] give only B.
     */
    @NonNull
    public List<SigningKeyInfo> listKeys(Context context, boolean request) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        SharedPreferences mPrefs = context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE);
        // Each set entry is one SigningKeyInfo as JSON. A missing set falls back to an empty set,
        // which gives an empty list.
        Set<String> savedSigningKeyInfoSet = mPrefs.getStringSet("SigningKeyInfoBase", new HashSet<String>());
        List<SigningKeyInfo> keysAvailableInSystem = new ArrayList<>();

        int[] status = new int[1];
        String[] keysFromJni = null;

        if (request) {
            keysFromJni = new DssLibListKeysCommand(null, ProviderInfo.DEFAULT_PROV_TYPE, status).execute();
        }

        for (String savedSigningKeyInfoString : savedSigningKeyInfoSet) {
            SigningKeyInfo signKI = gson.fromJson(savedSigningKeyInfoString, SigningKeyInfo.class);
            if (keysFromJni != null) {
                for (String key : keysFromJni) {
                    // Exact, case-sensitive match against each listed name.
                    if (signKI.getContainerName().equals(key)) {
                        keysAvailableInSystem.add(signKI);
                    }
                }
            } else {
                keysAvailableInSystem.add(signKI);
            }
        }
        return keysAvailableInSystem;
    }

    /**
     * Maps the NFC removal status to user text. Only 221 and 287 have messages; any other code,
     * including the starting 82, gives an empty string.
     */
    private String getMessageByCode(Integer code) {
        String message;

        if (code == 221) {
            message = StringResourceUtilsKt.getSdkMessage().getCannotFindNFCToken();
        } else if (code == 287) {
            message = StringResourceUtilsKt.getSdkMessage().getUserCanceledUiForm();
        } else {
            message = "";
        }
        return message;
    }

    /**
     * Builds multi-line progress text with the total listed count on the first line and the read
     * count out of that total on the last. For example, sizes 2 and 5 show 5, then 2 of 5.
     */
    private String createInfoText(int exportListKeysSize, int keysFromJniSize) {
        return "Обнаружено сертификатов " + keysFromJniSize +
                "\nДоступно сертификатов" + '\n' + exportListKeysSize + " из " + keysFromJniSize;
    }
}
