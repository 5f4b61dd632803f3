/*
 * Manages the lifecycle of the authentication keys kept on the device, working against the server
 * at each key's service URL. Registration runs through init, kinit or addNewDevice. Each creates a
 * transport key through JNI, sends its public key info to the server, builds keys and a temporary
 * session from the returned device, applies the protection type and password, and saves the key as
 * Created. Later, confirm moves a key to Installed and verify (through verifyCall) moves it to
 * Active. The other operations check status, approve or reject new devices, change passwords,
 * rename keys, remove keys and scan QR codes. Most operations are asynchronous and report through
 * callbacks. They obtain sessions through the inherited getSessionByAuthKey and
 * getSessionByConfirmKey, and share the inherited sessionInteractor and the static KInit.instance
 * and NewDevice.instance.
 */
package com.ixtator.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.keysUtils.KInitSession;
import com.ixtator.sdk.auth.keysUtils.Keys;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGetPublicKeyInfoJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGetTransportKeyJNICommand;
import com.ixtator.sdk.auth.models.DeleteDeviceInfo;
import com.ixtator.sdk.auth.models.Device;
import com.ixtator.sdk.auth.models.DssUser;
import com.ixtator.sdk.auth.models.KInit;
import com.ixtator.sdk.auth.models.NewDevice;
import com.ixtator.sdk.auth.models.NewDeviceInfo;
import com.ixtator.sdk.auth.models.RegInfo;
import com.ixtator.sdk.auth.models.RegisterInfo;
import com.ixtator.sdk.auth.utils.AuthRestUtils;
import com.ixtator.sdk.auth.utils.AuthUtils;
import com.ixtator.sdk.base.BaseFunctionalClass;
import com.ixtator.sdk.base.ListUtilsKt;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.base.exception.BaseFailedException;
import com.ixtator.sdk.base.exception.CanNotOpenKInitSessionException;
import com.ixtator.sdk.interfaces.KeyStatusCallback;
import com.ixtator.sdk.interfaces.ProfileCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SdkCallback;
import com.ixtator.sdk.interfaces.SdkDssUserCallback;
import com.ixtator.sdk.interfaces.SdkKeyStateCallback;
import com.ixtator.sdk.interfaces.SdkPolicyDevicesCallback;
import com.ixtator.sdk.interfaces.SdkPolicyParamsDssCallback;
import com.ixtator.sdk.interfaces.SdkQrCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.policy.Policy;
import com.ixtator.sdk.policy.models.DeviceInfo;
import com.ixtator.sdk.policy.models.ParamsDss;
import com.ixtator.sdk.ui.profile.activity.ProfileInfoActivity;
import com.ixtator.sdk.ui.qr.activity.QrScannerActivity;
import com.ixtator.sdk.ui.qr.activity.QrViewerActivity;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.SharedPreferenceHolder;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * getSessionByAuthKey, getSessionByConfirmKey and sessionInteractor are not declared here, so they
 * come from BaseFunctionalClass. The static helpers and renameAuth return a value or throw. The
 * flow methods instead hand their result to the supplied callback, often from inside nested
 * network callbacks.
 */
public class Auth extends BaseFunctionalClass {

    /**
     * Key and device state strings, compared with equals throughout. Registration saves Created, a
     * successful confirm saves Installed, a failed confirm saves NotConfirmed, and a successful
     * verifyCall saves Active. They are restricted to library use.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_ACTIVE = "Active";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_INSTALLED = "Installed";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_CREATED = "Created";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_NOT_VERIFIED = "NotVerified";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_NOT_CONFIRMED = "NotConfirmed";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_EXPIRED = "Expired";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_INVATIVE = "Inactive";
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String STATE_REJECTED = "Rejected";

    /**
     * Throws before touching storage if the SDK has not been initialised, then returns every key
     * stored on this device as a DssUser.
     */
    public static List<DssUser> getAuthList(@NonNull Context context) throws Exception {

        ZalteVioDss.throwErrorIfNotInitialized();

        return Keys.getKeysList(context);
    }

    /**
     * Picks the first stored key that isActiveDssUser accepts, using ListUtilsKt.firstOrNull. Any
     * exception from getAuthList, including the not-initialised check, propagates to the caller.
     */
    public static DssUser getActiveDssUser(@NonNull Context context) throws Exception {
        return ListUtilsKt.firstOrNull(getAuthList(context), Auth::isActiveDssUser);
    }

    /**
     * Both conditions must hold: the state equals Active, and the expiry has not passed. notAfter
     * is taken in seconds and scaled to milliseconds. For example, notAfter 100 gives 100000 ms,
     * so the key counts as active only while currentTimeMillis is below 100000; an equal value
     * counts as expired. The state must be non-null because equals is called on it.
     */
    public static boolean isActiveDssUser(DssUser dssUser) {
        long dateFromNotAfter = dssUser.getNotAfter() * 1000L;
        return dssUser.getState().equals(STATE_ACTIVE) && (dateFromNotAfter > System.currentTimeMillis());
    }
    
    /**
     * Asks the server for the status of the key kid through a session opened by
     * getSessionByAuthKey. When showQr is true, the result is shown as a QR code instead of being
     * stored locally.
     */
    public void checkStatus(
            @NonNull Context context,
            @NonNull String kid,
            boolean showQr,
            @NonNull SdkKeyStateCallback callback
    ) {
        SdkLog.i("Check status scenario started");
        getSessionByAuthKey(
                context,
                kid,
                callback,
                session -> AuthRestUtils.getAuthRestUtils(session.getServiceUrl())
                        .checkKeyStatus(context, session, new KeyStatusCallback() {
                            @Override
                            public void onOperationSuccessful(@Nullable String qrCode, @Nullable String keyState) {
                                if (showQr) {
                                    // In the QR branch a null code is shown as an empty string,
                                    // and the local key state is neither changed nor saved. The
                                    // viewer's success is reported with a null state, so callers
                                    // cannot read the key state on this path.
                                    QrViewerActivity.startActivity(context, qrCode == null ? "" : qrCode,
                                            session.getKid(), new SimpleCallback() {
                                        @Override
                                        public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                            callback.onOperationFailed(code, msg, throwable);
                                        }

                                        @Override
                                        public void onOperationSuccessful() {
                                            callback.onOperationSuccessful(null);
                                        }
                                    });
                                } else {
                                    // The state is changed before saveKeys so that the persisted
                                    // key holds the server's answer. The caller receives the same
                                    // raw keyState string.
                                    session.changeState(keyState);
                                    session.saveKeys(context);
                                    SdkLog.i("Check status successful");
                                    callback.onOperationSuccessful(keyState);
                                }
                            }

                            @Override
                            public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                SdkLog.i("Check status failed");
                                callback.onOperationFailed(code, msg, throwable);
                            }
                        }));
    }

    /**
     * Confirms a freshly registered key with the server and moves it to Installed. It works only
     * while the key is in Created or NotConfirmed.
     */
    public void confirm(
            @NonNull Context context,
            @NonNull String kid,
            @NonNull SdkCallback callback
    ) {
        SdkLog.i("confirm method started");

        getSessionByAuthKey(context, kid, callback, (session) -> {
            // Any other state, such as Installed or Active, fails with code 273 and the
            // incorrect-status message, without any network call.
            if (!session.getState().equals(STATE_CREATED) && !session.getState().equals(STATE_NOT_CONFIRMED)) {
                SdkLog.i("confirm method failed");
                callback.onOperationFailed(
                        273,
                        StringResourceUtilsKt.getSdkMessage().getIncorrectStatusOfDevice(),
                        null
                );
            } else {
                AuthRestUtils.
                        getAuthRestUtils(session.getServiceUrl())
                        .confirmKeyOnline(context, session, new SimpleCallback() {
                            @Override
                            public void onOperationSuccessful() {
                                // Installed is saved only after the server has accepted the
                                // confirmation.
                                session.changeState(STATE_INSTALLED);
                                session.saveKeys(context);
                                SdkLog.i("confirm method successfully finished");
                                callback.onOperationSuccessful();
                            }

                            @Override
                            public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                // A failed confirmation records NotConfirmed, which the state
                                // check above still accepts, so the call can be retried. All
                                // sessions are also closed through sessionInteractor before the
                                // failure is forwarded.
                                session.changeState(STATE_NOT_CONFIRMED);
                                session.saveKeys(context);
                                sessionInteractor.closeAllSessions();

                                SdkLog.i("confirm method failed");
                                callback.onOperationFailed(code, msg, throwable);
                            }
                        });
            }
        });
    }

    /**
     * kid is the local key whose session authorises the operation, and confirmedKid is the device
     * being approved or rejected. silent skips the profile dialog and uses approve as given.
     */
    public void confirmNewDevice(
            @NonNull Context context,
            @NonNull String kid,
            @NonNull String confirmedKid,
            boolean silent,
            boolean approve,
            @NonNull SdkCallback callback
    ) {
        SdkLog.i("ConfirmNewDevice method started");

        getSessionByConfirmKey(context, kid, silent, callback, session -> {
            // Loads the user's device list for kid. confirmedKid must appear in that list,
            // otherwise the call fails with code 7 and the no-device-found message.
            new Policy().getUserDevicesAndUpdateLocalKeys(context, kid, false, new SdkPolicyDevicesCallback() {
                @Override
                public void onOperationSuccessful(@NonNull List<DeviceInfo> deviceInfoList) {
                    DeviceInfo confirmedDevice =
                            ListUtilsKt.firstOrNull(deviceInfoList, deviceItem -> deviceItem.getKid().equals(confirmedKid));

                    if (confirmedDevice != null) {
                        // Silent mode needs no UI. The approve argument alone decides between
                        // approving and rejecting.
                        if (silent) {
                            approveDeviceIfNeed(context, session, kid, silent, new DeleteDeviceInfo(confirmedKid),
                                    approve, callback);
                        } else {
                            // The interactive path relies on NewDevice.instance having been loaded
                            // into the static field beforehand. If it is null, the call fails with
                            // code 7, and the dialog is never shown.
                            NewDevice newDevice = NewDevice.instance;
                            if (newDevice != null) {
                                ProfileInfoActivity.startActivity(context, newDevice, new ProfileCallback() {
                                    @Override
                                    public void onOperationCancelled() {
                                        // Dismissing the profile dialog is reported as code 287
                                        // with the cancellation message, and no server call is
                                        // made.
                                        SdkLog.i("ConfirmNewDevice method failed");
                                        callback.onOperationFailed(
                                                287,
                                                StringResourceUtilsKt.getSdkMessage().getConfirmNewDeviceCancelled(),
                                                null
                                        );
                                    }

                                    @Override
                                    public void onOperationConfirmed(boolean isApprove) {
                                        // The user's choice isApprove replaces the approve
                                        // argument on this path.
                                        approveDeviceIfNeed(context, session, kid, silent,
                                                new DeleteDeviceInfo(confirmedKid), isApprove, callback);
                                    }
                                });
                            } else {
                                SdkLog.e("Newdev struct not loaded in RAM");
                                SdkLog.i("ConfirmNewDevice method failed");
                                callback.onOperationFailed(
                                        7,
                                        StringResourceUtilsKt.getSdkMessage().getNewDevStructNotLoadedInRam(),
                                        null
                                );
                            }
                        }
                    } else {
                        SdkLog.e("ConfirmNewDevice no device for kid found");
                        SdkLog.i("ConfirmNewDevice method failed");
                        callback.onOperationFailed(
                                7,
                                StringResourceUtilsKt.getSdkMessage().getNoDeviceFound(),
                                null
                        );
                    }
                }

                @Override
                public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                    SdkLog.i("ConfirmNewDevice method failed");
                    callback.onOperationFailed(code, msg, throwable);
                }
            });
        });
    }

    /**
     * Changes how the key kid is protected and stores it under newPassword. The session is opened
     * with oldPassword.
     */
    public void changePassAuth(
            @NonNull Context context,
            @NonNull String kid,
            @NonNull Constants.KeyProtectionType keyProtectionType,
            @Nullable String oldPassword,
            @Nullable String newPassword,
            @NonNull SdkCallback callback
    ) {
        SdkLog.i("Change password started");

        // The flag passed alongside oldPassword is true exactly when an old password was supplied.
        // A null oldPassword therefore opens the session with the flag false.
        getSessionByConfirmKey(context, kid, oldPassword, oldPassword != null, callback, (session -> {
            // The current type is kept so it can be restored if saving the new password fails.
            Constants.KeyProtectionType oldKeyProtectionType = session.getProtectionType();

            // changeProtectionType returns false when the requested type is refused. In that case
            // nothing is saved and the call fails with code 29 and the policy message.
            if (sessionInteractor.changeProtectionType(session, keyProtectionType)) {
                AuthUtils.saveOnNewPassword(context, session, newPassword, new SimpleCallback() {
                    @Override
                    public void onOperationSuccessful() {
                        // Keys are persisted only after the new password has been stored, so the
                        // saved protection type and password change together.
                        session.saveKeys(context);

                        SdkLog.i("Password was changed");
                        callback.onOperationSuccessful();
                    }

                    @Override
                    public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                        // On failure the previous protection type is restored and saved, so the
                        // stored key keeps the type it had before the call.
                        sessionInteractor.changeProtectionType(session, oldKeyProtectionType);
                        session.saveKeys(context);

                        SdkLog.i("Change password failed");
                        callback.onOperationFailed(code, msg, throwable);
                    }
                });
            } else {
                SdkLog.e("Using that protection type permitted by policy");
                SdkLog.i("Change password failed");
                callback.onOperationFailed(
                        29,
                        StringResourceUtilsKt.getSdkMessage().getUsingThatProtectionTypePermittedByPolicy(),
                        null
                );
            }
        }));
    }

    /**
     * Registers this device as an additional device for the existing user dssUser and stores the
     * new key locally as Created. On success the callback receives the new device's kid.
     * HardwareIds is suppressed because ANDROID_ID is read.
     */
    @SuppressLint("HardwareIds")
    public void addNewDevice(
            @NonNull Context context,
            @NonNull DssUser dssUser,
            @NonNull RegisterInfo registerInfo,
            @NonNull Constants.KeyProtectionType keyProtectionType,
            @NonNull String keyName,
            @Nullable String keyPassword,
            @NonNull SdkDssUserCallback callback
    ) {
        ZalteVioDss.setErrorIfNotInitialized(callback, () -> {
            SdkLog.i("Init new device method started");

            try {
                // The transport key is created first. Its id is needed again in the server reply
                // handler to build the local keys, so it is captured by the callbacks.
                long transportKeyId = createTransportKey(dssUser);
                int[] keySize = new int[1];

                byte[] tempRequest = new DssLibGetPublicKeyInfoJNICommand(transportKeyId, keySize, dssUser).invokeJniFun();
                // NO_WRAP keeps the Base64 text on a single line without newline characters before
                // it goes into the request.
                String description = Base64.encodeToString(tempRequest, Base64.NO_WRAP);

                NewDeviceInfo newDeviceInfo = new NewDeviceInfo(
                        keyName,
                        registerInfo.getPushAddress(),
                        registerInfo.getAppVersion(),
                        description);

                // The Settings.Secure ANDROID_ID value is sent as the device fingerprint.
                newDeviceInfo.deviceFingerprint = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // The service URL is checked before any request is made. init does not perform
                // this check.
                AuthUtils.checkUrlValid(dssUser.getServiceUrl());

                AuthRestUtils.
                        getAuthRestUtils(dssUser.getServiceUrl())
                        .registerNewDevice(newDeviceInfo, new SdkApiSimpleCallback<Device>() {
                            @Override
                            public void onOperationSuccessful(@NonNull Device device) {
                                try {
                                    // The server's device is combined with the transport key id to
                                    // build the keys, and a temporary session is opened on them.
                                    // Any exception in this block fails with code 216 and the
                                    // session-not-opened message, with the exception attached.
                                    Keys keysFromDevice = Keys.getKeysFromDevice(device, transportKeyId);
                                    Session temporarySession =
                                            AuthUtils.openTemporarySession(context, keysFromDevice, null, dssUser.getName());
                                    if (sessionInteractor.changeProtectionType(temporarySession, keyProtectionType)) {
                                        AuthUtils.saveOnNewPassword(context, temporarySession, keyPassword, new SimpleCallback() {
                                            @Override
                                            public void onOperationSuccessful() {
                                                // Created is set and saved only after the password
                                                // was stored. If saving the password fails, the
                                                // failure is forwarded unchanged.
                                                temporarySession.changeState(STATE_CREATED);
                                                temporarySession.saveKeys(context);

                                                SdkLog.i("Init new device successfully finished");
                                                callback.onOperationSuccessful(device.getKid());
                                            }

                                            @Override
                                            public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                                SdkLog.i("Init new device failed");
                                                callback.onOperationFailed(code, msg, throwable);
                                            }
                                        });
                                    } else {
                                        SdkLog.e("Using that protection type permitted by policy");
                                        SdkLog.i("Init new device failed");
                                        callback.onOperationFailed(
                                                29,
                                                StringResourceUtilsKt.getSdkMessage().getUsingThatProtectionTypePermittedByPolicy(),
                                                null);
                                    }
                                } catch (Exception e) {
                                    SdkLog.e("Cannot start temp session");
                                    SdkLog.i("Init new device failed");
                                    callback.onOperationFailed(
                                            216,
                                            StringResourceUtilsKt.getSdkMessage().getSessionIsNotOpened(),
                                            e
                                    );
                                }
                            }

                            @Override
                            public void onOperationFailed(int codeNum, @Nullable String failedCause, @Nullable Throwable throwable) {
                                SdkLog.i("Init new device failed");
                                callback.onOperationFailed(codeNum, failedCause, throwable);
                            }
                        });
            } catch (Exception e) {
                // Catches failures in the synchronous steps before the request is sent: the
                // transport key, the public key info and the URL check. A BaseFailedException
                // becomes code 503 with the invalid-base-URL message; anything else becomes code
                // 216 with the kinit-session message. In both cases the exception itself is not
                // passed on.
                SdkLog.e(e.getMessage());
                if (e instanceof BaseFailedException) {
                    callback.onOperationFailed(
                            503,
                            StringResourceUtilsKt.getSdkMessage().getInvalidBaseUrl(),
                            null);
                } else {
                    callback.onOperationFailed(
                            216,
                            StringResourceUtilsKt.getSdkMessage().getCannotOpenKinitSession(),
                            null);
                }
            }
        });
    }

    /**
     * Self-registration of a new user. The server parameters are fetched first, the requested
     * protection is checked against them, and the flow then runs the same key creation and
     * registration steps as addNewDevice, using a RegInfo built from registerInfo.
     */
    @SuppressLint("HardwareIds")
    public void init(
            @NonNull Context context,
            @NonNull DssUser dssUser,
            @NonNull RegisterInfo registerInfo,
            @NonNull Constants.KeyProtectionType keyProtectionType,
            @Nullable String keyPassword,
            @NonNull SdkDssUserCallback sdkDssUserCallback
    ) {
        ZalteVioDss.setErrorIfNotInitialized(sdkDssUserCallback, () -> {
            SdkLog.i("Init method started");

            new Policy().getParamsDSS(dssUser.getServiceUrl(), new SdkPolicyParamsDssCallback() {
                @Override
                public void onOperationSuccessful(@NonNull ParamsDss paramsDss) {
                    try {
                        // The policy check runs before any transport key is created. A refused
                        // registration therefore throws before any JNI call is made.
                        checkRegistrationProtectionPermitted(paramsDss, keyProtectionType);

                        long transportKeyId = createTransportKey(dssUser);
                        int[] keySize = new int[1];
                        byte[] tempRequest = new DssLibGetPublicKeyInfoJNICommand(transportKeyId, keySize, dssUser).invokeJniFun();
                        String description = Base64.encodeToString(tempRequest, Base64.NO_WRAP);

                        RegInfo info = new RegInfo(
                                registerInfo.getEmail(),
                                registerInfo.getPhone(),
                                registerInfo.getAppVersion(),
                                registerInfo.getUserName(),
                                registerInfo.getPushAddress(),
                                description,
                                dssUser.getAlias(),
                                registerInfo.getDeviceType());

                        // The Settings.Secure ANDROID_ID value is sent as the device id, and the
                        // device name comes from registerInfo.
                        info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        info.deviceName = registerInfo.getDeviceName();

                        AuthRestUtils
                                .getAuthRestUtils(dssUser.getServiceUrl())
                                .registerUser(info, null, registerInfo.getToken(), new SdkApiSimpleCallback<Device>() {
                                    @Override
                                    public void onOperationSuccessful(@NonNull Device device) {
                                        try {
                                            Keys keysFromDevice = Keys.getKeysFromDevice(device, transportKeyId);
                                            Session temporarySession =
                                                    AuthUtils.openTemporarySession(context, keysFromDevice, null, dssUser.getName());

                                            if (sessionInteractor.changeProtectionType(temporarySession, keyProtectionType)) {
                                                AuthUtils.saveOnNewPassword(context, temporarySession, keyPassword, new SimpleCallback() {
                                                    @Override
                                                    public void onOperationSuccessful() {
                                                        temporarySession.changeState(STATE_CREATED);
                                                        temporarySession.saveKeys(context);

                                                        SdkLog.i("Init successfully finished");
                                                        sdkDssUserCallback.onOperationSuccessful(device.getKid());
                                                    }

                                                    @Override
                                                    public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                                        SdkLog.i("Init failed");
                                                        sdkDssUserCallback.onOperationFailed(code, msg, throwable);
                                                    }
                                                });
                                            } else {
                                                SdkLog.e("Using that protection type permitted by policy");
                                                SdkLog.i("Init failed");
                                                sdkDssUserCallback.onOperationFailed(
                                                        29,
                                                        StringResourceUtilsKt.getSdkMessage().getUsingThatProtectionTypePermittedByPolicy(),
                                                        null);
                                            }
                                        } catch (Exception e) {
                                            SdkLog.e("Cannot start temp session");
                                            SdkLog.e("Init failed-" + e.getMessage());
                                            sdkDssUserCallback.onOperationFailed(
                                                    216,
                                                    StringResourceUtilsKt.getSdkMessage().getSessionIsNotOpened(),
                                                    e
                                            );
                                        }
                                    }

                                    @Override
                                    public void onOperationFailed(int codeNum, @Nullable String failedCause, @Nullable Throwable throwable) {
                                        SdkLog.e("Init failed");
                                        sdkDssUserCallback.onOperationFailed(codeNum, failedCause, throwable);
                                    }
                                });
                    } catch (Exception e) {
                        SdkLog.e(e.getMessage());
                        // A BaseFailedException keeps its own code and message when forwarded.
                        // This covers the self-registration and biometric refusals from
                        // checkRegistrationProtectionPermitted. Other exceptions become code 216
                        // with the kinit-session message and carry the exception.
                        if (e instanceof BaseFailedException) {
                            sdkDssUserCallback.onOperationFailed(
                                    ((BaseFailedException) e).getCodeFailed(),
                                    e.getMessage(),
                                    e
                            );
                        } else {
                            sdkDssUserCallback.onOperationFailed(
                                    216,
                                    StringResourceUtilsKt.getSdkMessage().getCannotOpenKinitSession(),
                                    e
                            );
                        }
                    }

                }

                // A failure to fetch the server parameters is forwarded unchanged, and nothing is
                // created.
                @Override
                public void onOperationFailed(int codeNum, @Nullable String failedCause, @Nullable Throwable throwable) {
                    sdkDssUserCallback.onOperationFailed(codeNum, failedCause, throwable);
                }
            });
        });
    }

    /**
     * Registration authorised by a KInit structure already loaded into KInit.instance and unlocked
     * with kinitPass. keyPassword then protects the new key.
     */
    @SuppressLint("HardwareIds")
    public void kinit(
            @NonNull Context context,
            @NonNull DssUser dssUser,
            @NonNull RegisterInfo registerInfo,
            @NonNull Constants.KeyProtectionType keyProtectionType,
            @Nullable String kinitPass,
            @Nullable String keyPassword,
            @NonNull SdkDssUserCallback sdkDssUserCallback
    ) {
        ZalteVioDss.setErrorIfNotInitialized(sdkDssUserCallback, () -> {
            SdkLog.i("Kinit method started");

            // If the static KInit.instance has not been loaded, the call fails with code 7 and the
            // not-loaded message.
            KInit kInit = KInit.instance;

            if (kInit != null) {
                try {
                    // The kinit session is opened before the transport key is created. If opening
                    // fails, the catch at the end of this block reports it.
                    KInitSession kInitSession = openKinitSession(kInit, kinitPass);

                    long transportKeyId = createTransportKey(dssUser);
                    int[] keySize = new int[1];
                    byte[] tempRequest = new DssLibGetPublicKeyInfoJNICommand(transportKeyId, keySize, dssUser).invokeJniFun();

                    String description = Base64.encodeToString(tempRequest, Base64.NO_WRAP);
                    RegInfo regInfo = new RegInfo(
                            registerInfo.getEmail(),
                            registerInfo.getPhone(),
                            registerInfo.getAppVersion(),
                            registerInfo.getUserName(),
                            registerInfo.getPushAddress(),
                            description,
                            dssUser.getAlias(),
                            registerInfo.getDeviceType());

                    regInfo.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    regInfo.deviceName = registerInfo.getDeviceName();

                    // The request goes to the kinit session's service URL rather than dssUser's,
                    // and the kinit session is passed with the registration.
                    AuthRestUtils.
                            getAuthRestUtils(kInitSession.getServiceUrl())
                            .registerUser(regInfo, kInitSession, registerInfo.getToken(), new SdkApiSimpleCallback<Device>() {
                                @Override
                                public void onOperationSuccessful(@NonNull Device device) {
                                    try {
                                        Keys keysFromDevice = Keys.getKeysFromDevice(device, transportKeyId);
                                        Session temporarySession = AuthUtils.openTemporarySession(context, keysFromDevice, null, dssUser
                                                .getName());

                                        // Logs the protection type carried by the server-built
                                        // keys, or a fixed marker when it is null. The same value
                                        // is logged again after the protection type has been
                                        // changed.
                                        String protectionType = keysFromDevice.getProtectionType() == null ? "getProtectionType-null" :
                                                keysFromDevice.getProtectionType().title;

                                        SdkLog.i(protectionType);

                                        if (sessionInteractor.changeProtectionType(temporarySession, keyProtectionType)) {
                                            SdkLog.i(keysFromDevice.getProtectionType() == null ? "getProtectionType-null" :
                                                    keysFromDevice.getProtectionType().title);

                                            AuthUtils.saveOnNewPassword(context, temporarySession, keyPassword, new SimpleCallback() {
                                                @Override
                                                public void onOperationSuccessful() {
                                                    temporarySession.changeState(STATE_CREATED);
                                                    temporarySession.saveKeys(context);

                                                    SdkLog.i("Kinit successfully finished");
                                                    sdkDssUserCallback.onOperationSuccessful(device.getKid());
                                                }

                                                @Override
                                                public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                                    SdkLog.i("Kinit failed");
                                                    sdkDssUserCallback.onOperationFailed(code, msg, throwable);
                                                }
                                            });
                                        } else {
                                            SdkLog.e("Using that protection type permitted by policy");
                                            SdkLog.i("Kinit failed");
                                            sdkDssUserCallback.onOperationFailed(
                                                    29,
                                                    StringResourceUtilsKt.getSdkMessage().getUsingThatProtectionTypePermittedByPolicy(),
                                                    null);
                                        }
                                    } catch (Exception e) {
                                        SdkLog.e("Cannot start temp session");
                                        SdkLog.e("Kinit failed -" + e.getMessage());
                                        sdkDssUserCallback.onOperationFailed(
                                                216,
                                                StringResourceUtilsKt.getSdkMessage().getSessionIsNotOpened(),
                                                e
                                        );
                                    }
                                }

                                @Override
                                public void onOperationFailed(int codeNum, @Nullable String failedCause, @Nullable Throwable throwable) {
                                    SdkLog.e("Kinit failed");
                                    sdkDssUserCallback.onOperationFailed(codeNum, failedCause, throwable);
                                }
                            });
                } catch (Exception e) {
                    // Any exception thrown before the request is sent is reported as code 47 with
                    // the kinit-session message, without the exception. This includes failures to
                    // open the kinit session or to create the transport key.
                    SdkLog.e(e.getMessage());
                    sdkDssUserCallback.onOperationFailed(
                            47,
                            StringResourceUtilsKt.getSdkMessage().getCannotOpenKinitSession(),
                            null
                    );
                }
            } else {
                SdkLog.e("KInit struct not loaded");
                SdkLog.i("Kinit failed");
                sdkDssUserCallback.onOperationFailed(
                        7,
                        StringResourceUtilsKt.getSdkMessage().getKinitNotLoaded(),
                        null
                );
            }
        });
    }

    /**
     * The JNI command writes the new transport key id into the single slot of the array, and that
     * value is returned. A failure surfaces as the declared CanNotOpenKInitSessionException.
     */
    public final long createTransportKey(DssUser dssUser) throws CanNotOpenKInitSessionException {
        long[] arrTempRequest = new long[1];

        new DssLibGetTransportKeyJNICommand(arrTempRequest, dssUser).invokeJniFun();
        return arrTempRequest[0];
    }

    public final KInitSession openKinitSession(@NonNull KInit kInit, String password) throws Exception {
        // Only a null password is replaced by the fixed default; an empty string is passed on
        // unchanged.
        String finalPassword = password == null ? "11111111" : password;

        return KInitSession.getKinitSession(kInit, finalPassword);
    }

    /**
     * Renames a stored key synchronously and reports problems by throwing. It throws before doing
     * anything if the SDK is not initialised.
     */
    public void renameAuth(
            @NonNull Context context,
            @NonNull String kid,
            @NonNull String newName
    ) throws Exception {
        ZalteVioDss.throwErrorIfNotInitialized();

        // Only the exact empty string is rejected. A name made of spaces passes this check.
        if (newName.equals("")) {
            SdkLog.e("Key name can not be empty");
            throw new Exception("Key name can not be empty");
        }

        SdkLog.i("Rename auth started");

        // When a key exists for kid, it is renamed and saved directly, without consulting
        // existName.
        Keys keys = Keys.loadKeys(context, kid);

        if (keys != null) {
            keys.setKeyName(newName);
            keys.saveKeys(context);

            SdkLog.i("Rename auth successfully finished");
        } else {
            // When no key exists for kid, the exception message depends on the new name. If the
            // name is unused, the message says the key could not be loaded; if the name exists, it
            // says the name already exists.
            if (!Keys.existName(context, newName)) {
                SdkLog.e("Key for kid could not loaded from memory");
                throw new Exception("Key for kid could not loaded from memory");
            } else {
                SdkLog.e("Key name already exists");
                throw new Exception("Key name already exists");
            }
        }
    }

    /**
     * Only opens a session for kid with oldPassword, logs it and reports success. No key data is
     * changed by this method itself.
     */
    public void setPassAuth(@NonNull Context context,
                            @NonNull String kid,
                            @Nullable String oldPassword,
                            @NonNull SdkCallback sdkCallback
    ) {
        getSessionByConfirmKey(context, kid, oldPassword, oldPassword != null, sdkCallback, session -> {
            SdkLog.i(
                    String.format(
                            "Session for %s started",
                            kid
                    )
            );

            sdkCallback.onOperationSuccessful();
        });
    }

    /**
     * confirmedKid opens the session, and kid is the key deleted on the server. When the two are
     * equal the caller is removing its own key, and keysWillDeleteFromDevice lets local deletion
     * go ahead even when the server step fails.
     */
    public void removeAuth(@NonNull Context context,
                           @NonNull String confirmedKid,
                           @NonNull String kid,
                           boolean keysWillDeleteFromDevice,
                           @NonNull SdkCallback sdkCallback
    ) {
        SdkLog.i("Remove auth method started");

        // The session for confirmedKid is opened with the flag false.
        getSessionByConfirmKey(context, confirmedKid, false, sdkCallback, new SessionCallback() {
            @Override
            public void onOperationSuccessful(@NonNull Session session) {
                AuthRestUtils.getAuthRestUtils(session.getServiceUrl())
                        .deleteKeysFromDss(context, session, kid, new SimpleCallback() {
                            @Override
                            public void onOperationSuccessful() {
                                SdkLog.i(
                                        String.format(
                                                "Auth vector %s successfully removed from server",
                                                kid
                                        )
                                );
                                // Local keys are deleted and all sessions closed only when the
                                // removed key is the caller's own. Removing another device's key
                                // leaves this device's storage untouched.
                                if (confirmedKid.equals(kid)) {
                                    session.deleteKeys(context);
                                    sessionInteractor.closeAllSessions();
                                    SdkLog.i(
                                            String.format(
                                                    "Auth vector %s successfully removed from device",
                                                    kid
                                            )
                                    );
                                }
                                sdkCallback.onOperationSuccessful();
                            }

                            @Override
                            public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                                // A server failure is tolerated for the caller's own key when
                                // keysWillDeleteFromDevice is true. For example, confirmedKid =
                                // kid = "A" with the flag set and the server failing still deletes
                                // the local keys and reports success.
                                if (confirmedKid.equals(kid) && keysWillDeleteFromDevice) {
                                    session.deleteKeys(context);
                                    sessionInteractor.closeAllSessions();
                                    SdkLog.i(
                                            String.format(
                                                    "Auth vector %s successfully removed from device",
                                                    kid
                                            )
                                    );
                                    sdkCallback.onOperationSuccessful();
                                } else {
                                    SdkLog.i("Remove auth method failed");
                                    sdkCallback.onOperationFailed(
                                            code,
                                            msg,
                                            throwable
                                    );
                                }
                            }
                        });
            }

            @Override
            public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                // Opening the session failed, so the keys are loaded fresh by confirmedKid and
                // deleted if present. This happens only for the caller's own key with the flag
                // set, and only when the code is not 11, 287, 26 or 20. Code 287 is what this
                // class reports for a cancelled dialog, so a session failure with 287 is forwarded
                // and the keys stay.
                if (confirmedKid.equals(kid) && keysWillDeleteFromDevice
                        && code != 11
                        && code != 287
                        && code != 26
                        && code != 20
                ) {
                    Keys keys = Keys.loadKeys(context, confirmedKid);
                    if (keys != null) {
                        keys.deleteKeys(context);
                    }
                    SdkLog.i(
                            String.format(
                                    "Auth vector %s removed from device",
                                    kid
                            )
                    );
                    sdkCallback.onOperationSuccessful();
                } else {
                    SdkLog.i("Remove auth method failed");
                    sdkCallback.onOperationFailed(
                            code,
                            msg,
                            throwable
                    );
                }
            }
        });
    }

    /**
     * Verifies an installed key with the server, which makes it Active. passwordless controls how
     * the session is opened and is passed through to the server call.
     */
    public void verify(@NonNull Context context,
                       @NonNull String kid,
                       boolean passwordless,
                       @NonNull SdkCallback sdkCallback
    ) {
        SdkLog.i("Verify method started");

        getSessionByConfirmKey(context, kid, passwordless, sdkCallback, session -> {
            Policy policy = new Policy();
            policy.getUserDevicesAndUpdateLocalKeys(context, kid, false, new SdkPolicyDevicesCallback() {
                @Override
                public void onOperationSuccessful(@NonNull List<DeviceInfo> deviceInfoList) {
                    // An empty device list fails with code 48 before any lookup.
                    if (deviceInfoList.size() != 0) {
                        // The device is matched by the session's kid. If none matches, the call
                        // fails with code 7 and the no-device-found message.
                        final DeviceInfo finalDeviceInfo =
                                ListUtilsKt.firstOrNull(deviceInfoList, deviceItem -> deviceItem.getKid().equals(session.getKid()));

                        if (finalDeviceInfo != null) {
                            String userProfile = finalDeviceInfo.getProfile();

                            // Only devices in NotVerified or Installed can be verified. Any other
                            // state fails with code 273 and names the state in the log.
                            if (finalDeviceInfo.getState().equals(STATE_NOT_VERIFIED) || finalDeviceInfo.getState().equals(STATE_INSTALLED)) {
                                // A passwordless verification of a non-strong key skips the profile dialog
                                if (!session.isStrong() && passwordless) {
                                    verifyCall(context, kid, userProfile, finalDeviceInfo, session, passwordless, sdkCallback);
                                } else {
                                    // onOperationConfirmed goes on to verifyCall without reading
                                    // isApprove. Only cancelling stops the flow, with code 287.
                                    ProfileInfoActivity.startActivity(context, finalDeviceInfo.getProfile(), new ProfileCallback() {
                                        @Override
                                        public void onOperationConfirmed(boolean isApprove) {
                                            verifyCall(context, kid, userProfile, finalDeviceInfo, session, passwordless, sdkCallback);
                                        }

                                        @Override
                                        public void onOperationCancelled() {
                                            SdkLog.i("Verify method cancelled");
                                            sdkCallback.onOperationFailed(
                                                    287,
                                                    StringResourceUtilsKt.getSdkMessage().getVerifyCancelled(),
                                                    null
                                            );
                                        }
                                    });
                                }
                            } else {
                                SdkLog.e("Device has incorrect status " + finalDeviceInfo.getState());
                                SdkLog.i("Verify method failed");

                                sdkCallback.onOperationFailed(
                                        273,
                                        StringResourceUtilsKt.getSdkMessage().getIncorrectStatusOfDevice(),
                                        null
                                );
                            }
                        } else {
                            SdkLog.e("DeviceInfo struct has no correct deviceInfo with appropriate keyId");
                            SdkLog.i("Verify method failed");

                            sdkCallback.onOperationFailed(
                                    7,
                                    StringResourceUtilsKt.getSdkMessage().getNoDeviceFound(),
                                    null
                            );
                        }
                    } else {
                        SdkLog.e("DeviceInfo struct has no devices");
                        SdkLog.i("Verify method failed");
                        sdkCallback.onOperationFailed(
                                48,
                                StringResourceUtilsKt.getSdkMessage().getUserDevicesStructHasNoDevices(),
                                null
                        );
                    }
                }

                @Override
                public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                    SdkLog.i("Verify method failed");

                    sdkCallback.onOperationFailed(
                            code,
                            msg,
                            throwable
                    );
                }
            });
        });
    }

    /**
     * Throws instead of calling back, so init's catch can turn the exception into a callback
     * failure. Self-registration is checked first and fails with code 1. After that, BIOMETRIC is
     * refused with code 29 when the policy denies OS protection; other protection types pass that
     * check.
     */
    public final void checkRegistrationProtectionPermitted(
            @NonNull ParamsDss paramsDss,
            @NonNull Constants.KeyProtectionType keyProtectionType
    ) throws BaseFailedException {
        if (!paramsDss.isSelfRegistrationEnabled()) {
            SdkLog.i("Self-registration permitted");
            SdkLog.i("Init failed");

            throw new BaseFailedException(
                    1,
                    StringResourceUtilsKt.getSdkMessage().getSelfRegistrationDisabled()
            );
        }

        if (keyProtectionType == Constants.KeyProtectionType.BIOMETRIC
                && paramsDss.getKeyProtectionFlags().isDenyOSProtection()) {
            SdkLog.i("Biometric protection permitted");
            SdkLog.i("Init failed");

            throw new BaseFailedException(
                    29,
                    StringResourceUtilsKt.getSdkMessage().getUsingThatProtectionTypePermittedByPolicy()
            );
        }
    }

    /**
     * kid is the local key whose service URL and identity are used. deleteDeviceInfo carries the
     * confirmed device's kid. Approval passes silent through to approveDevice, while rejection
     * always passes true in that position. Both outcomes report to the same callback.
     */
    public final void approveDeviceIfNeed(
            Context context,
            @NonNull Session session,
            @NonNull String kid,
            boolean silent,
            @NonNull DeleteDeviceInfo deleteDeviceInfo,
            boolean approve,
            SdkCallback callback
    ) {
        if (approve) {
            AuthRestUtils.getAuthRestUtils(session.getServiceUrl())
                    .approveDevice(context, kid, silent, deleteDeviceInfo, new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                            SdkLog.i("ConfirmNewDevice method failed");
                            callback.onOperationFailed(code, msg, throwable);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("ConfirmNewDevice method successful");
                            callback.onOperationSuccessful();
                        }
                    });
        } else {
            AuthRestUtils.getAuthRestUtils(session.getServiceUrl())
                    .rejectDevice(context, kid, true, deleteDeviceInfo, new SimpleCallback() {
                        @Override
                        public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                            SdkLog.i("ConfirmNewDevice method failed");
                            callback.onOperationFailed(code, msg, throwable);
                        }

                        @Override
                        public void onOperationSuccessful() {
                            SdkLog.i("ConfirmNewDevice method successful");
                            callback.onOperationSuccessful();
                        }
                    });
        }
    }

    /**
     * After the server accepts verification, the device's uid, the profile and the Active state
     * are stored on the session and saved together. From then on isActiveDssUser accepts the key
     * until its notAfter passes. A failure leaves local data unchanged.
     */
    public final void verifyCall(
            Context context,
            @NonNull String kid,
            @NonNull String userProfile,
            DeviceInfo finalDeviceInfo,
            @NonNull Session session,
            boolean isPasswordLess,
            SdkCallback callback
    ) {
        AuthRestUtils.getAuthRestUtils(session.getServiceUrl())
                .verifyCall(context, kid, isPasswordLess, finalDeviceInfo, new SimpleCallback() {
                    @Override
                    public void onOperationSuccessful() {
                        session.setUid(finalDeviceInfo.getUid());
                        session.setProfile(userProfile);
                        session.changeState(STATE_ACTIVE);
                        session.saveKeys(context);

                        SdkLog.i("Verify method successful");
                        callback.onOperationSuccessful();
                    }

                    @Override
                    public void onOperationFailed(int code, @Nullable String msg, @Nullable Throwable throwable) {
                        SdkLog.i("Verify method failed");

                        callback.onOperationFailed(
                                code,
                                msg,
                                throwable
                        );
                    }
                });
    }

    /**
     * Works only on the locally stored user list and the matching preference entry. It makes no
     * server call and does not check whether the SDK is initialised.
     */
    public void removeAuthLocal(Context context, @NotNull String userKid, @NonNull SdkCallback sdkCallback) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        Set<String> uids = sharedPreferenceHolder.getListOfUsers();
        try {
            // A userKid that is not in the list fails with code 7 and the no-user-key message.
            if (uids.contains(userKid)) {
                // The id is removed from the set, the list is written back, and only then is the
                // per-user entry removed, and only if it exists.
                uids.remove(userKid);
                sharedPreferenceHolder.updateListOfUsers(uids);
                if (sharedPreferenceHolder.contains(userKid)){
                    sharedPreferenceHolder.remove(userKid);
                }
                sdkCallback.onOperationSuccessful();
            } else {
                sdkCallback.onOperationFailed(7, StringResourceUtilsKt.getSdkMessage().getNoHaveUserKeyErrorMessage(), null);
            }
        } catch (Exception e) {
            // Any exception from the preference storage is reported as code 7, with the exception
            // attached.
            sdkCallback.onOperationFailed(7, StringResourceUtilsKt.getSdkMessage().getNoHaveUserKeyErrorMessage(), e);
        }
    }

    /**
     * Starts the QR scanner only after the SDK initialisation check passes; otherwise the failure
     * goes to sdkCallback. serviceUrl may be null and is passed through unchanged.
     */
    public void scanQr(
            @NonNull Context context,
            @Nullable String serviceUrl,
            @NonNull SdkQrCallback sdkCallback
    ) {
        ZalteVioDss.setErrorIfNotInitialized(
                sdkCallback,
                () -> QrScannerActivity.startActivityItNeeds(context, serviceUrl, sdkCallback)
        );
    }
}
