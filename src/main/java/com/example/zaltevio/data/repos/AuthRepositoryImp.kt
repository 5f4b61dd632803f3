/*
 * Adapts the callback-based SDK objects Auth and Policy, plus the account table of the app
 * database, to the AuthRepository interface. Most methods make one SDK call, passing the injected
 * ContextResource, the caller's identifiers and some fixed option arguments. Each such call gets
 * an anonymous callback that forwards the outcome to the caller's onSuccess or onError lambda. On
 * failure, the SDK's code, message and Throwable are wrapped in a CommonError, with a null message
 * turned into an empty string. Only getParamsDSS and scanQR also write the failure to LogManager
 * first. The suspend methods use only database.accountDao.
 */
package com.example.zaltevio.data.repos

import android.util.Log
import com.ixtator.sdk.auth.Auth
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.auth.models.RegisterInfo
import com.ixtator.sdk.interfaces.SdkCallback
import com.ixtator.sdk.interfaces.SdkDssUserCallback
import com.ixtator.sdk.interfaces.SdkKeyStateCallback
import com.ixtator.sdk.interfaces.SdkPolicyDeviceInfoUpdateCallback
import com.ixtator.sdk.interfaces.SdkPolicyDevicesCallback
import com.ixtator.sdk.interfaces.SdkPolicyParamsDssCallback
import com.ixtator.sdk.interfaces.SdkQrCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.policy.models.DeviceInfo
import com.ixtator.sdk.policy.models.ParamsDss
import com.ixtator.sdk.utils.Constants.KeyProtectionType
import com.ixtator.sdk.utils.Constants.KeyProtectionType.NO_PROTECTION
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.repos.AuthRepository
import com.example.zaltevio.presentation.base.ContextResource
import javax.inject.Inject

class AuthRepositoryImp @Inject constructor(
    private val logManager: LogManager,
    private val database: AppDatabase,
    private val context: ContextResource
) : AuthRepository {
    /**
     * Each repository instance creates its own Auth and Policy objects, and every SDK-backed
     * method of that instance goes through these two fields.
     */
    private val auth = Auth()
    private val policy = Policy()

    override fun authAddNewDevice(
        dssUser: DssUser,
        registerInfo: RegisterInfo,
        uid: String,
        onSuccess: (kid: String) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // The protection type is fixed to NO_PROTECTION here, while authInitUser and authKinit
        // take it from the caller. The uid is passed to the SDK unchanged, and the kid reported on
        // success is forwarded as is.
        auth.addNewDevice(context, dssUser, registerInfo, NO_PROTECTION, uid, null, object : SdkDssUserCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(kid: String) {
                onSuccess(kid)
            }
        })
    }

    /**
     * The SDK reports the key state through a nullable String. This method hands it to onSuccess
     * after orEmpty(), so the caller never receives null even though the lambda type allows it.
     */
    override fun authCheckStatus(kid: String, showQr: Boolean, onSuccess: (state: String?) -> Unit, onError: (CommonError) -> Unit) {
        auth.checkStatus(context, kid, showQr, object : SdkKeyStateCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(state: String?) {
                onSuccess(state.orEmpty())
            }
        })
    }

    override fun authConfirm(kid: String, onSuccess: () -> Unit, onError: (CommonError) -> Unit) {
        auth.confirm(context, kid, object : SdkCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    /**
     * Unlike authKinit, this calls the SDK's init and passes no activation code; the protection
     * type chosen by the caller goes through unchanged.
     */
    override fun authInitUser(dssUser: DssUser, registerInfo: RegisterInfo, protectionType: KeyProtectionType, onSuccess: (kid: String) -> Unit, onError: (CommonError) -> Unit) {
        auth.init(context, dssUser, registerInfo, protectionType, null, object : SdkDssUserCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(kid: String) {
                onSuccess(kid)
            }
        })
    }

    override fun authKinit(
        dssUser: DssUser,
        protectionType: KeyProtectionType,
        activationCode: String?,
        registerInfo: RegisterInfo,
        onSuccess: (kid: String) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // The activationCode may be null and is passed through without checks. The kid produced on
        // success is delivered to onSuccess.
        auth.kinit(context, dssUser, registerInfo, protectionType, activationCode, null, object : SdkDssUserCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(kid: String) {
                onSuccess(kid)
            }
        })
    }

    override fun authVerifyUser(kid: String, onSuccess: () -> Unit, onError: (CommonError) -> Unit) {
        // The boolean option to verify is always false here, so callers cannot change it through
        // this method.
        auth.verify(context, kid, false, object : SdkCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    override fun changePassAuth(kid: String, protectionType: KeyProtectionType, onSuccess: () -> Unit, onError: (CommonError) -> Unit) {
        // Both nullable arguments are always passed as null; only the kid and the new protection
        // type come from the caller.
        auth.changePassAuth(context, kid, protectionType, null, null, object : SdkCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    override fun confirmNewDevice(
        currentKid: String,
        newKid: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // The two boolean options are fixed at false and true for every call. The currently active
        // kid and the kid of the newly added device are passed in that order.
        auth.confirmNewDevice(context, currentKid, newKid, false, true, object : SdkCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    override fun getParamsDSS(serverUrl: String, onSuccess: (params: ParamsDss) -> Unit, onError: (CommonError) -> Unit) {
        policy.getParamsDSS(serverUrl, object : SdkPolicyParamsDssCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                // The log entry names checkServerAvailableForDeviceBinding as its parent method
                // whichever caller triggered the request. It is written before onError runs, so
                // the failure is recorded even if the caller's handler throws.
                logManager.writeLog(
                    LogModel(
                        parentMethod = "checkServerAvailableForDeviceBinding",
                        method = "getParamsDSS",
                        section = Section.SDK,
                        message = message.orEmpty(),
                        code = code,
                        error = error
                    )
                )
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(params: ParamsDss) {
                onSuccess(params)
            }
        })
    }

    /**
     * The read is not wrapped in try/catch, so a database exception reaches the suspending caller.
     * The two write methods below swallow theirs instead.
     */
    override suspend fun getUidByKid(kid: String): String? {
        return database.accountDao.getUidByKid(kid)
    }

    override fun removeAuth(kid: String, deleteKid: String, onSuccess: () -> Unit, onError: (CommonError) -> Unit) {
        // The SDK is given the acting kid and the kid to delete, along with a boolean that is
        // always true.
        auth.removeAuth(context, kid, deleteKid, true, object : SdkCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    override suspend fun saveNewUserIntoDB(accountEntity: AccountEntity) {
        // Any exception from the insert is caught and only logged, so the caller resumes normally
        // and cannot tell whether the account row was stored.
        try {
            database.accountDao.insertAccount(accountEntity)
        } catch (e: Exception) {
            Log.e("database", "error with add user", e)
        }
    }

    override suspend fun updateUserInfo(account: AccountEntity) {
        try {
            database.accountDao.update(account)
        } catch (e: Exception) {
            // Update failures are caught the same way and logged under the same message as insert
            // failures, so the log alone does not say which write failed.
            Log.e("database", "error with add user", e)
        }
    }

    override fun scanQR(onSuccess: (rawQR: RawQR) -> Unit, onError: (CommonError) -> Unit, onCancel: () -> Unit) {
        // Scanning has three outcomes. Failures are logged and reported through onError, while
        // cancellation goes only to onCancel and is neither logged nor treated as an error.
        auth.scanQr(context, null, object : SdkQrCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "scanQR",
                        method = "scanQr",
                        section = Section.SDK,
                        message = message.orEmpty(),
                        code = code,
                        error = error
                    )
                )
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(rawQR: RawQR) {
                onSuccess(rawQR)
            }

            override fun onOperationCancelled() {
                onCancel()
            }

        })
    }

    override fun updateDeviceInfo(kid: String, registerInfo: RegisterInfo, onSuccess: () -> Unit, onError: (CommonError) -> Unit) {
        // The kid and registerInfo are passed through unchanged, and success carries no data back.
        policy.updateDeviceInfo(context, kid, registerInfo, object : SdkPolicyDeviceInfoUpdateCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        })
    }

    override fun getUserDevices(
        userKid: String,
        subjectKid: String?,
        onSuccess: (List<DeviceInfo>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // One callback object is built before the branch so that both SDK device queries below
        // forward results and errors identically.
        val callback = object : SdkPolicyDevicesCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(devices: List<DeviceInfo>) {
                onSuccess(devices)
            }
        }
        // Only whether subjectKid is null matters; its value is never sent to the SDK. For
        // example, null selects getUserDevicesWithoutUpdateKeys, and any non-null kid selects
        // getUserDevices, both queried by userKid.
        if (subjectKid == null) {
            policy.getUserDevicesWithoutUpdateKeys(context, userKid, callback)
        } else {
            policy.getUserDevices(context, userKid, callback)
        }
    }

    override fun signInByCurrentAccount(
        uId: String,
        currentAccount: AccountModel,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // Sign-in is decided only by whether checkStatus succeeds for the current account's kid,
        // with showQr false. The key state returned is ignored, so any reported state counts as
        // success.
        auth.checkStatus(context, currentAccount.kid, false, object : SdkKeyStateCallback {
            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                onError(CommonError(code, message.orEmpty(), error))
            }

            override fun onOperationSuccessful(keyState: String?) {
                onSuccess()
            }
        })
    }
}
