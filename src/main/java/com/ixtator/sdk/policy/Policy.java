/*
 * Exposes the SDK's policy operations: reading DSS parameters from a caller-given server, feeding
 * entropy through a native command, generating a key pair under a numbered container, and
 * key-bound REST requests for CA parameters, device updates, the user's devices, and operation
 * lists and history. Each key-bound method gets a session from keyID through the inherited
 * getSessionByAuthKey, builds PolicyRestUtils for that session's service URL and relays the
 * outcome to the caller's callback. The device list can also write profile and state into the Keys
 * stored for keyID before the callback runs. addEntropy and generateKeyPair report failure by
 * throwing; the other request methods report through callbacks.
 */
package com.ixtator.sdk.policy;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.keysUtils.Keys;
import com.ixtator.sdk.auth.keysUtils.command.DssLibAddEntropyJNICommand;
import com.ixtator.sdk.auth.models.RegInfo;
import com.ixtator.sdk.auth.models.RegisterInfo;
import com.ixtator.sdk.base.BaseFunctionalClass;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.base.exception.CheckPredicateUtils;
import com.ixtator.sdk.dsslib.DssLibResponseStatus;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleListCallback;
import com.ixtator.sdk.interfaces.SdkPolicyCaParamsCallback;
import com.ixtator.sdk.interfaces.SdkPolicyDeviceInfoUpdateCallback;
import com.ixtator.sdk.interfaces.SdkPolicyDevicesCallback;
import com.ixtator.sdk.interfaces.SdkPolicyOperationHistoryCallback;
import com.ixtator.sdk.interfaces.SdkPolicyOperationsInfoCallback;
import com.ixtator.sdk.interfaces.SdkPolicyParamsDssCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.policy.models.CaParams;
import com.ixtator.sdk.policy.models.DeviceInfo;
import com.ixtator.sdk.policy.models.OperationHistory;
import com.ixtator.sdk.policy.models.ParamsDss;
import com.ixtator.sdk.policy.utils.PolicyRestUtils;
import com.ixtator.sdk.sign.models.OperationsInfo;
import com.ixtator.sdk.utils.KeyUtils;
import com.ixtator.sdk.utils.UrlUtils;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Policy extends BaseFunctionalClass {
    /**
     * Needs no keyID or session: the server URL comes from the caller.
     */
    public void getParamsDSS(@NonNull String serverUrl, @NonNull SdkPolicyParamsDssCallback callback) {
        // The whole request is built inside the block that is passed, together with the callback,
        // to ZalteVioDss.setErrorIfNotInitialized.
        ZalteVioDss.setErrorIfNotInitialized(callback, () -> {
            SdkLog.i("Get dss params method started");
            // serverUrl goes through UrlUtils.ensureTrailingSlash before it becomes the
            // PolicyRestUtils base, whereas the key-bound methods use session.getServiceUrl() as
            // returned.
            PolicyRestUtils.getPolicyRestUtils(UrlUtils.ensureTrailingSlash(serverUrl)).getParamsDssCall(new SdkApiSimpleCallback<ParamsDss>() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                    SdkLog.i("Get dss params method failed");
                    // The error code, argument and throwable reach the caller unchanged; only a
                    // log line is added.
                    callback.onOperationFailed(errorCode, errorArgument, e);
                }

                @Override
                public void onOperationSuccessful(@NonNull ParamsDss data) {
                    SdkLog.i("Dss params successfully obtained");
                    callback.onOperationSuccessful(data);
                }
            });
        });
    }

    /**
     * Reports failure by throwing rather than through a callback;
     * ZalteVioDss.throwErrorIfNotInitialized is called before the command is built.
     */
    public void addEntropy(@NonNull String entropy) throws Exception {
        ZalteVioDss.throwErrorIfNotInitialized();

        DssLibAddEntropyJNICommand command = new DssLibAddEntropyJNICommand(entropy, "addEntropy fun");
        Integer commandResponseCode = command.execute();
        // execute() yields a boxed Integer, and Objects.equals compares it by value with the
        // success code, so a null result also counts as failure and throws.
        if (!Objects.equals(commandResponseCode, DssLibResponseStatus.SUCCESS.code)) {
            throw new Exception("Jni fun addEntropy code not success");
        }
    }

    public void generateKeyPair(@NonNull Context context, @NonNull String dssNamePrefix, @NonNull String algorithm, boolean needEntropy) throws Exception {
        ZalteVioDss.throwErrorIfNotInitialized();
        // Each call consumes the next counter value: on a fresh install the first call gives 1 and
        // the name HDIMAGE\container1, and the second gives HDIMAGE\container2. The counter
        // advances even if a later step throws.
        String keyContainerName =
                "HDIMAGE\\container" +
                        incrementKKNumber(context);

        // KeyStore.getInstance throws NoSuchProviderException when no provider named JCSP is
        // registered, and KeyStoreException when that provider has no store of this type, so
        // either one ends the method before KeyUtils.generateKeyPair runs.
        KeyStore keyStore = KeyStore.getInstance(keyContainerName, "JCSP");
        // load(null, null) initializes the store with no input stream and no password; a KeyStore
        // must be loaded before it is used.
        keyStore.load(null, null);
        KeyUtils.generateKeyPair(
                dssNamePrefix,
                algorithm,
                needEntropy
        );
    }

    /**
     * Reads the counter from the private sdk_dss preferences (0 when absent), adds one, then
     * stores and returns it: a stored 4 yields 5. apply() updates the in-memory preferences at
     * once and writes to disk in the background, so the next call in the same process already
     * starts from 5.
     */
    public final int incrementKKNumber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE);
        int currentKeyPairNumber = sharedPreferences.getInt("KeyPairNumber", 0);
        currentKeyPairNumber++;
        sharedPreferences.edit().putInt("KeyPairNumber", currentKeyPairNumber).apply();

        return currentKeyPairNumber;
    }

    /**
     * Метод для получения информации о доступных подсистемах CA
     *
     * @param context       - контекст приложения
     * @param keyID         - параметр полученый после регистрации
     * @param sdkPolicyCaParamsCallback - callback метода
     */
    public void getCaParams(@NonNull Context context, @NonNull String keyID, @NonNull SdkPolicyCaParamsCallback sdkPolicyCaParamsCallback) {
        SdkLog.i("Get ca params method started");
        // getSessionByAuthKey, inherited from BaseFunctionalClass, takes keyID and the caller's
        // callback and hands a session to the lambda; the REST call is made only inside that
        // lambda.
        getSessionByAuthKey(context, keyID, sdkPolicyCaParamsCallback, (session) -> {
            // The REST base is the session's service URL, so the request goes to the server tied
            // to that session.
            PolicyRestUtils.getPolicyRestUtils(session.getServiceUrl()).getCaParamsCall(context, session, new SdkApiSimpleCallback<CaParams>() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                    SdkLog.i("Get ca params method failed");
                    sdkPolicyCaParamsCallback.onOperationFailed(errorCode, errorArgument, e);
                }

                @Override
                public void onOperationSuccessful(@NonNull CaParams data) {
                    SdkLog.i("Get Ca params method successful");
                    sdkPolicyCaParamsCallback.onOperationSuccessful(data);
                }
            });
        });
    }

    /**
     * Метод для обновления информации об устройстве пользователя и его настроек
     *
     * @param context       - контекст приложения
     * @param keyID         - параметр полученый после регистрации
     * @param callback      - callback
     */
    public void updateDeviceInfo(@NonNull Context context, @NonNull String keyID, @NonNull RegisterInfo prepareDeviceInfoFromSdk, @NonNull SdkPolicyDeviceInfoUpdateCallback callback) {
        SdkLog.i("UpdateDeviceInfo method started");
        getSessionByAuthKey(context, keyID, callback, (session) -> {
            // Only the push address, app version and device type are copied from the given
            // RegisterInfo; the third RegInfo argument is always null.
            RegInfo regInfo = new RegInfo(prepareDeviceInfoFromSdk.getPushAddress(), prepareDeviceInfoFromSdk.getAppVersion(), null, prepareDeviceInfoFromSdk.getDeviceType());
            // Both outcomes are relayed without the log lines that the other methods add.
            PolicyRestUtils.getPolicyRestUtils(session.getServiceUrl()).getDeviceInfoUpdateCall(context, session, regInfo, new SimpleCallback() {
                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                    callback.onOperationFailed(errorCode, errorArgument, e);
                }

                @Override
                public void onOperationSuccessful() {
                    callback.onOperationSuccessful();
                }
            });
        });
    }

    /**
     * Метод для получения списка устройств пользователя с обновлением локальных ключей.
     *
     * @param context - контекст приложения
     * @param keyID   - параметр полученый после регистрации
     * @param callback   - callback
     */
    public void getUserDevices(@NonNull Context context, @NonNull String keyID, @NonNull SdkPolicyDevicesCallback callback) {
        // Makes the same request as getUserDevicesWithoutUpdateKeys, but also copies the matching
        // device's profile and state into the stored keys.
        getUserDevicesAndUpdateLocalKeys(context, keyID, true, callback);
    }

    public void getUserDevicesWithoutUpdateKeys(@NonNull Context context, @NonNull String keyID, @NonNull SdkPolicyDevicesCallback callback) {
        getUserDevicesAndUpdateLocalKeys(context, keyID, false, callback);
    }

    /**
     * Shared by both public device-list methods; needUpdateLocalKeys decides whether the stored
     * Keys are rewritten on success.
     */
    public final void getUserDevicesAndUpdateLocalKeys(@NonNull Context context, @NonNull String keyID, boolean needUpdateLocalKeys, @NonNull SdkPolicyDevicesCallback callback) {
        SdkLog.i("Get user devices method started");
        getSessionByAuthKey(context, keyID, callback, (session) -> {
            PolicyRestUtils.getPolicyRestUtils(session.getServiceUrl()).getUserDevicesCall(context, session, new SdkApiSimpleListCallback<DeviceInfo>() {
                @Override
                public void onOperationSuccessful(@NonNull List<DeviceInfo> data) {
                    SdkLog.i("Get user devices method successful");
                    // The update runs before the callback, so code in onOperationSuccessful
                    // already sees the saved changes; a failed update is only logged, and the list
                    // is still delivered.
                    if (needUpdateLocalKeys) {
                        updateKeysByDeviceInfo(context, keyID, data);
                    }
                    callback.onOperationSuccessful(data);
                }

                @Override
                public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                    SdkLog.i("Get user devices method failed");
                    callback.onOperationFailed(errorCode, errorArgument, e);
                }
            });
        });
    }

    /**
     * Loads the Keys saved for keyID, finds the first device in data whose kid equals keyID,
     * copies its profile and state onto those keys and saves them. With duplicate kids the first
     * in list order wins; an empty list finds no device.
     */
    public final void updateKeysByDeviceInfo(@NonNull Context context, @NonNull String keyID, @NonNull List<DeviceInfo> data) {
        try {
            Keys keys = Keys.loadKeys(context, keyID);
            CheckPredicateUtils.throwIfTrue(keys == null, "Keys is null");

            DeviceInfo deviceInfo = ListUtilsKt.firstOrNull(data, (it) -> Objects.equals(it.getKid(), keyID));
            CheckPredicateUtils.throwIfTrue(deviceInfo == null, "DeviceInfo is null");
            keys.setProfile(deviceInfo.getProfile());
            keys.changeState(deviceInfo.getState());

            keys.saveKeys(context);
        } catch (Exception e) {
            SdkLog.e("updateKeysByDeviceInfo is failed\n" + e.getMessage());
        }
    }

    /**
     * Метод для получения списка операций данного пользователя
     *
     * @param context        - контекст приложения
     * @param keyID          - параметр полученый после регистрации
     * @param from           - параметр задающий интервал выборки по дате создания операции с
     * @param to             - параметр задающий интервал выборки по дате создания операции по
     * @param callback       - callback
     */
    public void getOperations(@NonNull Context context, @NonNull String keyID, @Nullable String from, @Nullable String to, @NonNull SdkPolicyOperationsInfoCallback callback) {
        // Delegates with a null status.
        getOperations(context, keyID, from, to, null, callback);
    }

    /**
     * Метод для получения списка операций данного пользователя
     *
     * @param context        - контекст приложения
     * @param keyID          - параметр полученый после регистрации
     * @param from           - параметр задающий интервал выборки по дате создания операции с
     * @param to             - параметр задающий интервал выборки по дате создания операции по
     * @param status         - статус операции в необходимом для фильтрации
     * @param callback       - callback
     */
    public void getOperations(@NonNull Context context, @NonNull String keyID, @Nullable String from, @Nullable String to, @Nullable String status, @NonNull SdkPolicyOperationsInfoCallback callback) {
        SdkLog.i("Get operation list method started");
        // from, to and status go to getOperationsListCall exactly as received, nulls included;
        // this method neither parses nor checks the dates.
        getSessionByAuthKey(context, keyID, callback,
                (session -> PolicyRestUtils.getPolicyRestUtils(session.getServiceUrl())
                        .getOperationsListCall(
                                context, session,
                                from, to,
                                status, new SdkApiSimpleCallback<OperationsInfo>() {
                            @Override
                            public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                                SdkLog.i("Get operation list method failed");
                                callback.onOperationFailed(errorCode, errorArgument, e);
                            }

                            @Override
                            public void onOperationSuccessful(@NonNull OperationsInfo data) {
                                SdkLog.i("Get operation list method successful");
                                callback.onOperationSuccessful(data);
                            }
                        })
                ));
    }

    /**
     * Метод для получения истории операций данного пользователя
     *
     * @param context     - контекст приложения
     * @param keyID       - параметр полученый после регистрации
     * @param pageNumber  - номер страницы записей.
     * @param recordCount - количество записей на странице.
     * @param eventCodes  - перечисление кодов событий необходимых для фильтрации
     * @param callback    - callback
     */
    public void getHistoryOperations(@NonNull Context context, @NonNull String keyID, @Nullable Integer pageNumber, @Nullable Integer recordCount, @Nullable ArrayList<Integer> eventCodes, @NonNull SdkPolicyOperationHistoryCallback callback) {
        SdkLog.i("Get operation history method started");
        getSessionByAuthKey(context, keyID, callback,
                (session) -> {
                    // Joins the codes with commas in list order, adding a comma before every
                    // element except the first: [3, 7, 12] becomes 3,7,12. A null element is
                    // appended as the text null.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (eventCodes != null) {
                        for (Integer integer : eventCodes) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(integer);
                        }
                    }

                    // pageNumber and recordCount are passed through as given, possibly null. A
                    // null eventCodes sends null, while an empty list sends an empty string, so
                    // the REST call sees these two cases differently.
                    PolicyRestUtils.getPolicyRestUtils(session.getServiceUrl())
                            .getOperationHistoryCall(
                                    context, session,
                                    pageNumber,
                                    recordCount,
                                    eventCodes != null ? stringBuilder.toString() : null,
                                    new SdkApiSimpleCallback<OperationHistory>() {
                                        @Override
                                        public void onOperationFailed(int errorCode, @Nullable String errorArgument, @Nullable Throwable e) {
                                            SdkLog.i("Get operation history method failed");
                                            callback.onOperationFailed(errorCode, errorArgument, e);
                                        }

                                        @Override
                                        public void onOperationSuccessful(@NonNull OperationHistory data) {
                                            SdkLog.i("Get user devices method successful");
                                            callback.onOperationSuccessful(data);
                                        }
                                    });
                });
    }
}
