package com.example.zaltevio.domain.interactor.user

import android.util.Log
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.app.utils.accountUserStates
import com.example.zaltevio.app.utils.anyErrors
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountDeviceModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.repos.AuthRepository
import com.example.zaltevio.domain.repos.DeviceRepository
import com.example.zaltevio.domain.repos.UserRepository
import com.example.zaltevio.presentation.base.ContextResource
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInteractor @Inject constructor(
    internal val appCoroutineScope: CoroutineScope,
    internal val deviceRepository: DeviceRepository,
    internal val userRepository: UserRepository,
    private val preferenceInteractor: PreferenceInteractor,
    internal val authRepository: AuthRepository,
    internal val context: ContextResource,
    internal val logManager: LogManager,
) : CheckUserExistsUseCase,
    GetAccountByKidUseCase,
    GetAccountByKidWithUpdate,
    GetAccountListDbUseCase,
    DeleteOneAccountUseCase,
    SetProtectionTypeDBUseCase,
    UpdateUserStateUseCase,
    DetachOneUserDeviceUseCase,
    GetConnectedDeviceListUseCase,
    DetachUserDeviceUseCase,
    DeleteAccountUseCase,
    GetAccountByUserFilterUseCase,
    CreateNewDefaultNameUseCase,
    GetOnlyActiveAccountUseCase {

    /**
     * Обновление имени пользователя
     * Update user name
     */
    suspend fun changeName(kid: String, name: String) {
        userRepository.changeUserName(kid, name)
    }

    fun getAccountListDao() = userRepository.getAccountListDao()

    fun isExistAccountByName(name: String, onSuccess: (Boolean) -> Unit) {
        // The lookup runs on IO. The answer is always delivered on Main.
        appCoroutineScope.launch(Dispatchers.IO) {
            if (userRepository.getLastAccountByNameForDb(name) != null) {
                withContext(Dispatchers.Main) { onSuccess(true) }
            } else {
                withContext(Dispatchers.Main) { onSuccess(false) }
            }
        }
    }

    /**
     * Получаем аккаунты из БД
     * Get accounts by DB
     * @param onError - action for error getting accounts from DB
     * @param onSuccess - action for success on getting accounts from DB
     */
    override fun getAccountsDB(onSuccess: (accounts: List<AccountModel>) -> Unit, onError: () -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val users = getAccountListDao()

            // A null list from the DAO is treated as a read failure. An empty list is still passed
            // to onSuccess.
            if (users == null) {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "getAccountsDB",
                        method = "getAccountList",
                        section = Section.DB,
                    )
                )
                withContext(Dispatchers.Main) {
                    onError()
                }
                return@launch
            }

            val currentUserKid = preferenceInteractor.getUserKid()
            val userList = mutableListOf<AccountModel>()
            users.forEach {
                val user = UserConverts.accountEntityToModel(it)
                // Only the account whose kid matches the stored user kid is flagged as default.
                user.isDefault = currentUserKid == user.kid
                userList.add(user)
            }

            withContext(Dispatchers.Main) {
                onSuccess(userList)
            }
        }
    }

    /**
     * Получаем заблокированные аккаунты из БД
     * Get blocked accounts from DB
     * @param onError - action for error getting accounts from DB
     * @param onSuccess - action for success on getting accounts from DB
     */
    fun getBlockedAccounts(onSuccess: (accounts: List<AccountModel>) -> Unit, onError: (errorMessage: String) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val accounts = userRepository.getBlockedAccountForDb()
            // A null result is reported with a localized message, and the same text is written to
            // the log.
            if (accounts == null) {
                val errorMessage = context.getString(R.string.account_state_error)
                logManager.writeLog(
                    LogModel(
                        parentMethod = "getBlockedAccounts",
                        method = "getBlockedAccounts",
                        section = Section.DB,
                        message = errorMessage
                    )
                )
                withContext(Dispatchers.Main) {
                    onError(errorMessage)
                }
                return@launch
            }

            val userList = mutableListOf<AccountModel>()
            accounts.forEach {
                val user = UserConverts.accountEntityToModel(it)
                userList.add(user)
            }

            withContext(Dispatchers.Main) {
                onSuccess(userList)
            }
        }
    }

    /**
     * Get account by kid from DB
     * @param kid - the user kid
     * @return account model
     */
    override suspend fun getDaoAccountByKid(kid: String): AccountModel? = withContext(Dispatchers.IO) {
        // Returns null when the kid has no record. isDefault is recomputed against the stored user
        // kid rather than taken from the entity.
        val user = userRepository.getDaoAccountByKid(kid) ?: return@withContext null
        UserConverts.accountEntityToModel(user).copy(isDefault = (kid == preferenceInteractor.getUserKid()))
    }

    /**
     * Get account by kid from DB with update
     * @param kid - the user kid
     * @return account model
     */
    override suspend fun getDaoAccountByKidWithUpdate(kid: String): AccountModel? =
        withContext(Dispatchers.IO) {
            val user = userRepository.getUpdateAccountByDb(kid) ?: return@withContext null
            UserConverts.accountEntityToModel(user)
                .copy(isDefault = (kid == preferenceInteractor.getUserKid()))
        }

    override suspend fun getDaoAccountByUid(uid: String): AccountModel? = withContext(Dispatchers.IO) {
        userRepository.getActiveAccountDbByUid(uid)?.let { UserConverts.accountEntityToModel(it) }
    }

    /**
     * Получаем аккаунты из БД и отправляем в onSuccess
     * Get accounts from DB
     * @param setOfState - список статусов аккаунтов
     * Account states list
     * @param onError - действие при ошибке получения аккаунтов из БД
     * Action for error getting accounts from DB
     * @param onSuccess - действие при успешном получении аккаунтов из БД
     * Action for success on getting accounts from DB
     */
    private fun getFilterAccountByState(
        setOfState: Set<String>,
        onSuccess: (accounts: List<AccountModel>) -> Unit,
        onError: () -> Unit,
    ) {
        // The full list is read and converted, then filtered by exact state strings. Default flags
        // are already set.
        getAccountsDB(
            onSuccess = { accounts: List<AccountModel> ->
                val filterList = accounts.filter { setOfState.contains(it.state) }
                onSuccess(filterList)
            },
            onError = onError
        )
    }

    /**
     * Get active and not verified accounts from DB
     */
    override fun getAccountByUserFilter(onSuccess: (accounts: List<AccountModel>) -> Unit, onError: () -> Unit) {
        getFilterAccountByState(setOf("Active", "NotVerified"), onSuccess, onError)
    }

    /**
     * Get only active accounts from DB
     */
    override fun getOnlyActiveAccount(onSuccess: (accounts: List<AccountModel>) -> Unit, onError: () -> Unit) {
        getFilterAccountByState(setOf("Active"), onSuccess, onError)
    }

    /**
     * Получаем девайсы привязанные к аккаунту
     * Get account devices
     * @param kid  - входная переменная - id Аккаунта
     *  Input variable - Account ID
     * @param onError - действие при ошибке получения аккаунтов с девайсами
     * Action for error getting accounts from DB
     * @param onSuccess - действие при успешном получении аккаунтов с девайсами
     * Action for success on getting accounts from DB
     */
    override fun getConnectedDeviceList(
        kid: String,
        onSuccess: (deviceList: List<AccountDeviceModel>) -> Unit,
        onError: (err: CommonError) -> Unit,
    ) {
        deviceRepository.getAccountDeviceModelList(
            kid = kid,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAccountsWithDevice(
        onSuccess: (accounts: List<AccountEntity>) -> Unit,
        onError: (errors: List<CommonError>) -> Unit,
        onShowError: (error: CommonError) -> Unit,
        block: (action: String?) -> Unit,
    ) {
        val errors = arrayListOf<CommonError>()
        block("getAccounts")

        // counter starts at the number of accounts and drops once per account on every path:
        // non-active, device list success, or device list error. The final callback fires only
        // when counter reaches 0, after the last asynchronous reply, or at once when there are
        // no accounts. accounts and errors are shared across those replies.
        getAccountsDB(
            onSuccess = { accountsDB: List<AccountModel> ->
                val accounts = arrayListOf<AccountEntity>()

                var counter = accountsDB.size
                if (counter == 0) onSuccess(accounts)

                accountsDB.forEach { account ->

                    if (account.state != "Active") {
                        account.errorState = "ERROR_STATE_NONACTIVE"
                        accounts.add(UserConverts.accountModelToEntity(account))
                        counter--
                        when (counter) {
                            0 -> if (errors.size > 0) { onError(errors) } else { onSuccess(accounts) }
                        }
                        return@forEach
                    }

                    authRepository.getUserDevices(
                        userKid = account.kid,
                        subjectKid = null,
                        onSuccess = { deviceList ->
                            if (!deviceList.any { it.kid == account.kid }) {
                                account.state = "Inactive"
                                account.errorState = "ERROR_STATE_DETACHED_DEVICE"
                            }
                            accounts.add(UserConverts.accountModelToEntity(account))
                            counter--
                            when (counter) {
                                0 -> if (errors.size > 0) { onError(errors) } else { onSuccess(accounts) }
                            }
                        },
                        onError = { er: CommonError ->
                            errorHandler(er, account, accounts, errors, onShowError)
                            counter--
                            when (counter) {
                                0 -> if (errors.size > 0) { onError(errors) } else { onSuccess(accounts) }
                            }
                        }
                    )
                }
            },
            onError = {
                onError(errors)
            }
        )
    }

    /**
     * Deleting user devices
     * @param kid - key id of the account to detach
     */
    override fun detachUserDevice(kid: String, onSuccess: () -> Unit, onError: (error: String) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val ac = userRepository.getDaoAccountByKid(kid)
            // A missing account or an "Active" one goes through the active path. When the account
            // is missing, userUid is an empty string.
            if (ac == null || ac.state == "Active") {
                withContext(Dispatchers.Main) {
                    detachActiveUserDevice(
                        deleteKid = kid,
                        userUid = ac?.uid ?: "",
                        onSuccess = onSuccess,
                        onError = onError
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Non-active accounts have their auth removed by themselves, and the local
                    // record is then deleted.
                    detachNotActiveUserDevice(kId = kid, {
                        deleteAccountInfo(kid, onSuccess)
                    }, onError)
                }
            }
        }
    }

    override fun deleteAccount(kid: String, onSuccess: () -> Unit, onError: (error: String) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val account = getDaoAccountByKid(kid)
            // An account already in the "Deleted" state is only removed locally. There are no
            // server calls.
            if (account?.state == "Deleted") {
                userRepository.deleteAccountInfo(kid)
                withContext(Dispatchers.Main) {
                    onSuccess.invoke()
                }
            } else {
                detachUserDevice(kid, onSuccess, onError)
            }
        }
    }

    /**
     * Удаление аккаунта из БД
     * Delete the account by db
     * @param onSuccess - действие при успешном удаление аккаунта и привязанных к нему девайсов
     * Action for success on deleting account and device
     * @param kId - ID аккаунта
     * Account ID
     */
    internal fun deleteAccountInfo(kId: String, onSuccess: () -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            userRepository.deleteAccountInfo(kId)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    /**
     * Delete account from list
     * @param kid is device id for deleted key
     * @param byKid is device id которое удаляет ключ List
     * @param onSuccess - a function that is performed at successful deleting and updating the device list
     *
     */
    override fun deleteOneAccount(kid: String, byKid: String?, onSuccess: () -> Unit) {
        // With no byKid, the key removes itself. The local record is deleted whether removeAuth
        // succeeds or fails.
        authRepository.removeAuth(
            kid = kid,
            byKid = byKid ?: kid,
            onSuccess = { deleteAccountInfo(kid, onSuccess) },
            onError = { deleteAccountInfo(kid, onSuccess) }
        )
    }

    /**
     * Removing device from List
     * @param kid is device id for deleted key
     * @param onSuccess - a function that is performed at successful deleting and updating the device list
     * @param onError - a function that is performed when error
     */
    override fun detachOneUserDevice(
        kid: String,
        deleteKid: String,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val account = userRepository.getDaoAccountByKid(kid)

            // Same split as detachUserDevice: missing or "Active" accounts are detached by
            // deleteKid. Others remove themselves and are then deleted locally.
            if (account == null || account.state == "Active") {
                withContext(Dispatchers.Main) {
                    detachActiveOneUserDevice(
                        kid,
                        deleteKid = deleteKid,
                        (onSuccess),
                        (onError)
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    authRepository.removeAuth(
                        kid = kid,
                        byKid = kid,
                        onSuccess = { deleteAccountInfo(kid, onSuccess) },
                        onError = { error ->
                            logManager.writeLog(
                                LogModel(
                                    parentMethod = "detachActiveOneUserDevice",
                                    method = "removeAuth",
                                    section = Section.SDK,
                                    code = error.code,
                                    error = error.error,
                                    message = error.description
                                )
                            )
                            onError(
                                if (error.error != null) {
                                    context.getString(R.string.error_remove_device_by_account)
                                } else {
                                    error.description
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    internal fun detachNotActiveUserDevice(kId: String, onSuccess: () -> Unit, onError: (error: String) -> Unit) {
        authRepository.removeAuth(
            kid = kId,
            byKid = kId,
            onSuccess = { deleteAccountInfo(kId, onSuccess) },
            onError = { error ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "detachNotActiveUserDevice",
                        method = "removeAuth",
                        section = Section.SDK,
                        code = error.code,
                        error = error.error,
                        message = error.description
                    )
                )
                if (error.error != null) {
                    onError(context.getString(R.string.error_remove_device_by_account))
                } else {
                    deleteAccountInfo(kId, onSuccess)
                }
            }
        )
    }

    /**
     * Removing devices from List
     * @param deleteKid is deleted key id
     * @param userUid is user on keys
     * @param onSuccess - a function that is performed at successful deleting and updating the device list
     * @param onError - a function that is performed when error
     */
    internal fun detachActiveUserDevice(
        deleteKid: String,
        userUid: String,
        onSuccess: () -> Unit,
        onError: (error: String) -> Unit
    ) {
        getAccountsDB(
            onSuccess = { accounts ->
                appCoroutineScope.launch(Dispatchers.IO) {
                    // All local keys belonging to the same user uid. The other active key that is
                    // not being deleted is used to sign in and remove deleteKid.
                    val userDeviceKeys = accounts.filter { it.uid == userUid }
                    var removedDevices = 0
                    val activeUserKey =
                        userDeviceKeys.firstOrNull {
                            it.kid != deleteKid &&
                                it.state == "Active" &&
                                it.uid == userUid
                        }

                    // No other active key of this user exists to act as the signer, so the detach
                    // cannot proceed from here.
                    if (activeUserKey == null) {
                        withContext(Dispatchers.Main) {
                            onError(context.getString(R.string.error_active_user_delete))
                        }
                        return@launch
                    }

                    if (activeUserKey.kid != deleteKid) {
                        authRepository.signInByCurrentAccount(
                            uId = userUid,
                            currentAccount = activeUserKey,
                            onSuccess = {
                                authRepository.getUserDevices(
                                    userKid = activeUserKey.kid,
                                    subjectKid = activeUserKey.kid,
                                    onSuccess = {
                                        userDeviceKeys.forEach { userKey ->
                                            if (userKey.kid == deleteKid &&
                                                userKey.kid != activeUserKey.kid
                                            ) {
                                                // Removes only deleteKid, signed by the other
                                                // active key, so exactly one removeAuth call is
                                                // expected.
                                                authRepository.removeAuth(
                                                    kid = activeUserKey.kid,
                                                    byKid = userKey.kid,
                                                    onSuccess = {
                                                        removedDevices++
                                                        if (removedDevices ==
                                                            1
                                                        ) {
                                                            // Deletes the local record of the removed key.
                                                            deleteAccountInfo(deleteKid, onSuccess)
                                                        }
                                                    },
                                                    onError = {
                                                        removedDevices++
                                                        if (removedDevices ==
                                                            1
                                                        )
                                                            onError(context.getString(R.string.error_remove_device_by_account))
                                                    }
                                                )
                                            }
                                        }
                                    },
                                    onError = { error ->
                                        logManager.writeLog(
                                            LogModel(
                                                parentMethod = "detachActiveUserDevice",
                                                method = "getUserDevices",
                                                section = Section.SDK,
                                                code = error.code,
                                                error = error.error,
                                                message = error.description
                                            )
                                        )
                                        if (error.error != null) {
                                            onError(context.getString(R.string.error_remove_device_by_account))
                                        } else {
                                            onError(error.description)
                                        }
                                    }
                                )
                            },
                            onError = {
                                onError(context.getString(R.string.error_signIn_error))
                            }
                        )
                    } else {
                        // Reached when the chosen signer is the key being deleted. A key cannot be
                        // removed this way by itself.
                        onError(context.getString(R.string.error_active_user_delete))
                    }
                }
            },
            onError = {
                onError(context.getString(R.string.error_remove_device_by_account))
            }
        )
    }

    /**
     * Removing device from List
     * @param kid is device id for deleted key
     * @param deleteKid is deleted key Id
     * @param onSuccess - a function that is performed at successful deleting and updating the device list
     * @param onError - a function that is performed when error
     */
    internal fun detachActiveOneUserDevice(
        kid: String,
        deleteKid: String,
        onSuccess: () -> Unit,
        onError: (error: String) -> Unit
    ) {
        authRepository.removeAuth(
            kid = kid,
            byKid = deleteKid,
            onSuccess = {
                // The own device: its account goes from the device too
                if (kid == deleteKid) deleteAccountInfo(kid, onSuccess) else authRepository.getUserDevices(
                    userKid = kid,
                    subjectKid = deleteKid,
                    onSuccess = {
                        onSuccess()
                    }, onError = { error ->
                        logManager.writeLog(
                            LogModel(
                                parentMethod = "detachActiveOneUserDevice",
                                method = "getUserDevices",
                                section = Section.SDK,
                                code = error.code,
                                error = error.error,
                                message = error.description
                            )
                        )
                        onSuccess()
                    }
                )
            }, onError = { error ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "detachActiveOneUserDevice",
                        method = "removeAuth",
                        section = Section.SDK,
                        code = error.code,
                        error = error.error,
                        message = error.description
                    )
                )
                onError(
                    if (error.error != null) {
                        context.getString(R.string.error_remove_device_by_account)
                    } else {
                        error.description
                    }
                )
            }
        )
    }

    /**
     * Deleting active self deleted key
     * @param kid is device id for deleted key
     * @param onSuccess - a function that is performed at successful deleting and updating the device list
     * @param onError - a function that is performed when error
     */
    internal fun activeSelfDelete(kid: String, onSuccess: () -> Unit, onError: (error: String) -> Unit) {
        authRepository.removeAuth(
            kid = kid,
            byKid = kid,
            onSuccess = {
                deleteAccountInfo(kid, onSuccess)
            },
            onError = { error ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "detachActiveUserDevice",
                        method = "removeAuth",
                        section = Section.SDK,
                        code = error.code,
                        error = error.error,
                        message = error.description
                    )
                )
                Log.e("removeAuth", error.description, error.error)
                onError(context.getString(R.string.error_remove_device_by_account))
            }
        )
    }

    override fun setProtectionTypeDB(kid: String, protectionType: Constants.KeyProtectionType) {
        // Runs on the scope's default dispatcher. Nothing reports completion or failure.
        appCoroutineScope.launch {
            userRepository.updateProtectionType(kid, protectionType.title)
        }
    }

    /**
     * Updating user state
     * Обновление стейта пользователя
     * @param userKid - user kid
     * @param userState - user state
     * @param onError - action for error updating user state in DB
     * @param onSuccess - action for success on updating user state in DB
     */
    override fun updateUserState(
        userKid: String,
        userState: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            try {
                userRepository.updateUserStateForDb(userKid, userState)
            } catch (e: Exception) {
                Log.e("database", "error with add user", e)
                withContext(Dispatchers.Main) {
                    onError()
                }
                return@launch
            }

            // An exception thrown by onSuccess itself is also reported through onError.
            try {
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } catch (e: Exception) {
                Log.e("database", "error with add user", e)
                withContext(Dispatchers.Main) {
                    onError()
                }
            }
        }
    }

    fun deleteRepeatingAccounts(onEndFunction: () -> Unit, onNeedShowAlert: (Pair<String, List<String>>) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val accounts = userRepository.getAccountListDao()
            if (accounts.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { onEndFunction() }
                return@launch
            }
            // Only active keys that were not added by another key (empty byKid) are checked for
            // duplicates.
            val users: List<AccountEntity> =
                accounts.filter { it.state == "Active" && it.byKid.isEmpty() }
            // Every active key of the same user except the first one is a duplicate
            users.groupBy { it.uid }.forEach { (_, userGroup) ->
                userGroup.forEachIndexed { index, entity ->
                    if (index > 0) {
                        detachUserDevice(
                            kid = entity.kid,
                            onSuccess = {
                                deleteAccountInfo(entity.kid) {}
                            },
                            onError = {
                                Log.e("pushServerLogs", "Ошибка автоудаления найденных дубликатов ключей: $it")
                            },
                        )
                    }
                }
                if (userGroup.size > 1) {
                    withContext(Dispatchers.Main) {
                        // The alert lists the kids of the whole group, including the key that is
                        // kept, under the first key's name.
                        onNeedShowAlert(Pair(userGroup[0].name, userGroup.mapNotNull { it.kid }))
                    }
                }
            }
            // Called after the detach requests have been started, not after they finish.
            withContext(Dispatchers.Main) { onEndFunction() }
        }
    }

    internal fun errorHandler(
        er: CommonError,
        user: AccountModel,
        accounts: ArrayList<AccountEntity>,
        errors: ArrayList<CommonError>,
        onShowError: (error: CommonError) -> Unit
    ) {
        logManager.writeLog(
            LogModel(
                parentMethod = "getAccounts",
                method = "getUserDevices",
                section = Section.SDK,
                user = user.name,
                code = er.code,
                error = er.error,
                message = er.description
            )
        )

        // The && clauses bind tighter than ||. A match needs code 107 or 2 and either of these:
        // one of the three known messages while the user state is outside accountUserStates, or
        // USER_NOT_FOUND while the user is "Inactive".
        val isDetachedOrDeleted =
            if (er.code == 107 || er.code == 2) {
                listOf(ErrorMessage.DEVICE_BLOCKED, ErrorMessage.USER_NOT_FOUND, ErrorMessage.USER_BLOCKED).anyErrors(er.description) &&
                    user.state !in accountUserStates ||
                    ErrorMessage.USER_NOT_FOUND.equalsMessage(er.description) &&
                    user.state == "Inactive"
            } else { false }

        if (isDetachedOrDeleted) {
            // DEVICE_BLOCKED marks the account "Inactive". Every other matching message marks it
            // "Deleted". The same test picks the string shown to the user below.
            user.state = if (ErrorMessage.DEVICE_BLOCKED.equalsMessage(er.description)) {
                "Inactive"
            } else { "Deleted" }
            accounts.add(UserConverts.accountModelToEntity(user))
            // Persists the new state in the background. Both callbacks are left at their defaults,
            // so the result is not awaited here.
            updateUserState(user.kid, user.state)
            onShowError(
                CommonError(
                    er.code,
                    context.getString(
                        if (ErrorMessage.DEVICE_BLOCKED.equalsMessage(er.description)) {
                            R.string.error_detached_device
                        } else {
                            R.string.error_deleted_device
                        },
                        user.name
                    )
                )
            )
        } else if (user.state in accountUserStates) {
            accounts.add(UserConverts.accountModelToEntity(user))
        } else if (er.code == 20) {
            user.errorState = "ERROR_STATE_BLOCKED"
            // Unix time in seconds plus a 120-second block. For example, a current time of 1000000
            // s gives a blockTimer of 1000120.
            user.blockTimer = Date().time / 1000 + (2 * 60)
            accounts.add(UserConverts.accountModelToEntity(user))
        } else if (er.code == 107 && ErrorMessage.INVALID_AUTH_SCHEME.equalsMessage(er.description)) {
            user.errorState = "ERROR_STATE_AUTHENTICATION_OFF"
            accounts.add(UserConverts.accountModelToEntity(user))
        } else if (er.code == 273) {
            user.errorState = "ERROR_STATE_INVALID_KEY_STATE"
            accounts.add(UserConverts.accountModelToEntity(user))
        } else {
            // Only the codes not handled above are collected into errors. Any entry here makes
            // getAccountsWithDevice finish with onError instead of onSuccess.
            errors.add(CommonError.getErrorByCode(code = er.code, message = er.description))
            user.errorState = "ERROR_STATE_UNKNOWN"
            accounts.add(UserConverts.accountModelToEntity(user))
        }
    }

    fun insertAccountsDB(list: List<AccountEntity>, onSuccess: () -> Unit, onError: (text: String) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            userRepository.insertAccountListByDb(list)
            // Accounts are stored first. Each active entry with a byKid then has the byKid key
            // remove itself. The entry then takes the old account's place (its byKid cleared, the
            // old record deleted), whether or not that removal succeeds.
            list.forEach { account ->
                if (account.byKid.isNotEmpty() && account.state == "Active") {
                    activeSelfDelete(
                        account.byKid,
                        onSuccess = {
                            DeleteOldAccountLaunch(this@UserInteractor, account)("")
                        },
                        onError = { error ->
                            logManager.writeLog(
                                LogModel(
                                    parentMethod = "insertAccountsDB",
                                    method = "activeSelfDelete",
                                    section = Section.SDK,
                                    message = error
                                )
                            )
                            DeleteOldAccountLaunch(this@UserInteractor, account)(error)
                        }
                    )
                }
            }
            // onSuccess does not wait for the removals started above.
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    /**
     * True when at least one stored account has this exact name.
     */
    override suspend fun isAccountExists(userName: String): Boolean =
        userRepository.getDaoAccountByName(userName).isNullOrEmpty().not()

    override fun createNewDefaultName(onSuccess: (newName: String) -> Unit) {
        createNewName(onSuccess = onSuccess)
    }

    /**
     * Tries the default name template with number, then number + 1, until isAccountExists reports
     * the name free. For example, if names 1 and 2 are taken, onSuccess receives the name built
     * from 3. Each attempt is a new coroutine, and the retry runs on Main.
     */
    internal fun createNewName(number: Int = 1, onSuccess: (newName: String) -> Unit) {
        var finishNumber = number
        val newAccountName = String.format(context.getString(R.string.default_name_template), finishNumber)
        appCoroutineScope.launch {
            val alreadyExists = isAccountExists(newAccountName)
            withContext(Dispatchers.Main) {
                if (alreadyExists) {
                    createNewName(finishNumber + 1, onSuccess)
                } else {
                    onSuccess.invoke(newAccountName)
                }
            }
        }
    }

    internal fun checkStatusDevice(kid: String, onCompleted: (error: String) -> Unit) {
        authRepository.authCheckStatus(
            kid = kid,
            showQr = false,
            onSuccess = {
                onCompleted("")
            },
            onError = { er ->
                onCompleted(er.description)
            }
        )
    }
}
