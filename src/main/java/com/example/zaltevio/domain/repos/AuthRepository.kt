/*
 * Declares the authentication contract the domain layer works through: starting a user's key from
 * a DssUser with RegisterInfo and a protection type, changing that protection, adding and
 * confirming devices, checking or confirming status, and removing keys. Server-facing calls report
 * through onSuccess and onError callbacks with CommonError instead of returning values, while the
 * database helpers are suspend functions that return directly. Nearly every call is keyed by a kid
 * string, and getUidByKid maps a kid to the uid that authAddNewDevice and signInByCurrentAccount
 * expect. authCheckStatus defaults showQr to true and may hand onSuccess a null String.
 */
package com.example.zaltevio.domain.repos

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.auth.models.RegisterInfo
import com.ixtator.sdk.policy.models.DeviceInfo
import com.ixtator.sdk.policy.models.ParamsDss
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

interface AuthRepository {

    //------------------- VERIFY USER -------------------
    fun authVerifyUser(
        kid: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * Hands onSuccess a String, and so does authKinit; authKinit takes the same inputs plus a
     * nullable activationCode, so a caller with no code passes null.
     */
    fun authInitUser(
        dssUser: DssUser,
        registerInfo: RegisterInfo,
        protectionType: Constants.KeyProtectionType,
        onSuccess: (String) -> Unit,
        onError: (CommonError) -> Unit
    )

    fun authKinit(
        dssUser: DssUser,
        protectionType: Constants.KeyProtectionType,
        activationCode: String?,
        registerInfo: RegisterInfo,
        onSuccess: (String) -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- CHANGE AUTH -------------------
    fun changePassAuth(
        kid: String,
        protectionType: Constants.KeyProtectionType,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- ADD DEVICE -------------------
    fun confirmNewDevice(
        currentKid: String,
        newKid: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- ADD NEW DEVICE -------------------
    fun authAddNewDevice(
        dssUser: DssUser,
        registerInfo: RegisterInfo,
        uid: String,
        onSuccess: (String) -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- CHECK AUTH STATUS -------------------
    fun authCheckStatus(
        kid: String,
        showQr: Boolean = true,
        onSuccess: (String?) -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- AUTH CONFIRM -------------------
    fun authConfirm(
        kid: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    //------------------- UTILS -------------------
    suspend fun saveNewUserIntoDB(accountEntity: AccountEntity)
    /**
     * Both this and saveNewUserIntoDB are suspend, so they must be called from a coroutine or
     * another suspend function.
     */
    suspend fun updateUserInfo(account: AccountEntity)
    /**
     * The result is nullable, so a caller must deal with null before passing a uid to
     * authAddNewDevice or signInByCurrentAccount.
     */
    suspend fun getUidByKid(kid: String): String?
    fun getParamsDSS(
        serverUrl: String,
        onSuccess: (ParamsDss) -> Unit,
        onError: (CommonError) -> Unit
    )
    /**
     * Has three outcomes: a RawQR on success, a CommonError on failure, or onCancel with no value.
     */
    fun scanQR(
        onSuccess: (rawQr: RawQR) -> Unit,
        onError: (CommonError) -> Unit,
        onCancel: () -> Unit
    )
    /**
     * Takes the same RegisterInfo type as authInitUser, but for a kid that already exists.
     */
    fun updateDeviceInfo(
        kid: String,
        registerInfo: RegisterInfo,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )
    /**
     * Takes (kid, byKid), while UserRepository.deleteOldAccountByDb takes (byKid, kid); check the
     * order when passing the same two kids to both.
     */
    fun removeAuth(
        kid: String,
        byKid: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * The device keys of the user of userKid; when a subject key was just changed (subjectKid), the
     * keys stored on this device are brought in line with the list.
     */
    fun getUserDevices(
        userKid: String,
        subjectKid: String?,
        onSuccess: (List<DeviceInfo>) -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * Checks that the key of currentAccount works on the server, before it acts for another key of
     * the same user (uId).
     */
    fun signInByCurrentAccount(
        uId: String,
        currentAccount: AccountModel,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )
}
