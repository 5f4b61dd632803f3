/*
 * Drives an SDK-backed authentication flow: registering a user by name or activation code,
 * changing a key's protection type, binding and adding devices, and the confirm and verify steps
 * that follow. Each flow is a chain of callbacks. The server's key protection type is fetched
 * first and adjusted to the device's settings. That type goes to the SDK through AuthRepository,
 * and on success the new key is saved locally, then confirmed and verified on the server. Local
 * accounts are read through GetAccountListDbUseCase and written on the IO dispatcher of the shared
 * application scope, so later callbacks do not wait for those writes; SDK failures are logged
 * through LogManager and routed to onError or, for certain codes or descriptions, onCancel.
 */
package com.example.zaltevio.domain.interactor.auth

import android.content.Context

import com.ixtator.sdk.auth.Auth
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.auth.models.RegisterInfo
import com.ixtator.sdk.policy.models.DeviceInfo
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.Constants.KeyProtectionType
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.app.utils.addDeviceId
import com.example.zaltevio.app.utils.compileDeviceName
import com.example.zaltevio.app.utils.getVersionName
import com.example.zaltevio.app.utils.protectionTypeByDeviceSettings
import com.example.zaltevio.data.converts.keyProtection
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.DeleteAccountUseCase
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase
import com.example.zaltevio.domain.interactor.user.SetProtectionTypeDBUseCase
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.ActiveCodeModel
import com.example.zaltevio.domain.repos.AuthRepository
import com.example.zaltevio.domain.repos.DeviceRepository
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.feature.push.IPushTokenResolverFactory

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements thirteen use-case interfaces over one shared set of repositories, use cases and
 * preferences. The helper classes ConfirmUserDeviceCallback, StatusDeviceBindingSuccessHandler,
 * StatusDeviceBindingErrorHandler and AddNewDeviceRegister receive this instance, and several
 * members are internal rather than private.
 */
class AuthInteractor @Inject constructor(
    private val deviceRepository: DeviceRepository,
    internal val authRepository: AuthRepository,
    internal val getAccountListDb: GetAccountListDbUseCase,
    internal val deleteOneAccountUseCase: DeleteOneAccountUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    internal val setProtectionTypeDBUseCase: SetProtectionTypeDBUseCase,
    internal val updateUserStateUseCase: UpdateUserStateUseCase,
    internal val detachUserDeviceUseCase: DetachUserDeviceUseCase,
    internal val logManager: LogManager,
    internal val context: ContextResource,
    internal val prefs: PreferenceInteractor,
    private val appCoroutineScope: CoroutineScope,
    private val pushTokenResolverFactory: IPushTokenResolverFactory
) : NewDeviceUseCase, ScanQRUseCase, CheckStatusDeviceBindingUseCase, AuthWithActivationCodeUseCase,
    ChangeProtectionUseCase, AuthWithKidUseCase, AuthWithUserNameUseCase,
    ChangePassAuthUseCase, KinitUserUseCase, ConfirmUserUseCase, VerifyUserUseCase,
    GetPolicyParamsUseCase, CheckCorrectAccountUpdateUseCase {

    /**
     * Registers a user by name in three stages: fetch the server's key protection type, create and
     * save the key through initUser, then confirm and verify it. A failure at any stage goes to
     * onError and stops every later stage; a cancel during key creation goes to onCancel.
     */
    override fun authWithUserName(
        serverUrl: String,
        userName: String,
        onSuccess: (AccountModel) -> Unit,
        onError: (CommonError) -> Unit,
        onCancel: () -> Unit
    ) {
        // Captures userName, serverUrl and the caller's callbacks, so the protection-type callback
        // below only has to pass the type.
        fun initUserByName(protectionType: KeyProtectionType) {
            initUser(
                nameUser = userName,
                serverUrl = serverUrl,
                protectionType = protectionType,
                onSuccess = { kid ->
                    confirmAndVerifyUser(kid, onSuccess, onError)
                },
                onError = onError,
                onCancel = onCancel
            )
        }

        // getKeyProtection adds a trailing slash to serverUrl before asking the server.
        getKeyProtection(
            serverUrl = serverUrl,
            onSuccess = { initUserByName(it) },
            onError = onError
        )
    }

    /**
     * Moves the existing key kid to the protection type the server at serverUrl requires. Errors
     * are reduced to their description string because this use case reports plain strings.
     */
    override fun authWithKid(
        kid: String,
        serverUrl: String,
        onSuccess: (AccountModel) -> Unit,
        onError: (String) -> Unit,
        onCancel: () -> Unit
    ) {
        getKeyProtection(
            serverUrl = serverUrl,
            onSuccess = { type ->
                changeKeyProtection(
                    kid = kid,
                    protectionType = type,
                    onSuccess = onSuccess,
                    onError = onError,
                    onCancel = onCancel
                )
            },
            onError = {
                onError(it.description)
            }
        )
    }

    /**
     * Смена режима защиты ключа
     * @param protectionType - необходимый режим защиты
     */
    private fun changeKeyProtection(
        kid: String,
        protectionType: Constants.KeyProtectionType,
        onSuccess: (AccountModel) -> Unit,
        onError: (String) -> Unit,
        onCancel: () -> Unit
    ) {
        // findLast picks the last account with this kid if the list holds several. No match, or a
        // database failure, reports an empty error string.
        fun setProtectionType(type: Constants.KeyProtectionType) {
            getAccountListDb.getAccountsDB(
                onSuccess = { list ->
                    val account = list.findLast { it.kid == kid }
                    if (account != null) {
                        onSuccess(account)
                    } else {
                        onError("")
                    }
                },
                onError = { onError("") }
            )
            // The type stored for kid is the device-adjusted one passed in, not the server's
            // original value.
            setProtectionTypeDBUseCase.setProtectionTypeDB(kid, type)
        }

        // Derives the type actually used from the server's type and the device settings; this
        // adjusted value is what both the SDK and the database receive.
        val keyProtectionType =
            context.protectionTypeByDeviceSettings(protectionType)
        authRepository.changePassAuth(
            kid = kid,
            protectionType = keyProtectionType,
            onSuccess = {
                setProtectionType(keyProtectionType)
            },
            onError = {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "changeKeyProtection",
                        method = "changePassAuth",
                        section = Section.SDK,
                        user = kid,
                        message = it.description,
                        code = it.code,
                        error = it.error
                    )
                )
                if (setOf(2, 8, 287).contains(it.code) &&
                    ErrorMessage.AUTH_FAIL.equalsMessage(it.description)
                ) {
                    // This counts as a cancel only when the code is 2, 8 or 287 and the
                    // description matches AUTH_FAIL. Code 8 with another description, for example,
                    // falls through to onError.
                    onCancel()
                } else {
                    onError(it.description)
                }
            }
        )
    }

    /**
     * Проверка авторизации для запроса
     * @param kid - идентификатор пользователя
     * @param protectionType - тип защиты ключа пользователя
     * @param onSuccess - результат проверки пользователя
     * @param onError - ошибка
     */
    override fun changePassAuth(
        kid: String,
        protectionType: Constants.KeyProtectionType,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Same SDK call and cancel rule as changeKeyProtection. Here, though, the adjusted type is
        // written to the database before onSuccess, and no account is looked up or returned.
        val keyProtectionType = context.protectionTypeByDeviceSettings(protectionType)
        authRepository.changePassAuth(
            kid = kid,
            protectionType = keyProtectionType,
            onSuccess = {
                setProtectionTypeDBUseCase.setProtectionTypeDB(kid, keyProtectionType)
                onSuccess()
            },
            onError = {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "changeKeyProtection",
                        method = "changePassAuth",
                        section = Section.SDK,
                        user = kid,
                        message = it.description,
                        code = it.code,
                        error = it.error
                    )
                )
                if (setOf(2, 8, 287).contains(it.code) &&
                    ErrorMessage.AUTH_FAIL.equalsMessage(it.description)
                ) {
                    onCancel()
                } else {
                    onError(it.description)
                }
            }
        )
    }

    /**
     * Смена режима защиты ключа
     * @param kid - идентификатор пользователя
     * @param onSuccess - результат смены режима защиты ключа
     * @param onError - ошибка
     */
    override fun changeProtection(
        kid: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onCancel: () -> Unit
    ) {
        // The server URL comes from the stored account, so a kid missing from the database fails
        // before any server call. find takes the first account with that kid.
        getAccountListDb.getAccountsDB(
            onSuccess = { list ->
                val account = list.find { it.kid == kid }
                if (account != null) {
                    getKeyProtection(
                        serverUrl = account.serverUrl,
                        onSuccess = { changeKeyProtection(
                            kid = kid,
                            protectionType = it,
                            onSuccess = { onSuccess() },
                            onError = { onError() },
                            onCancel = onCancel)
                        },
                        onError = { onError() }
                    )
                } else {
                    // Every failure in this chain calls the same argument-less onError, so the
                    // caller cannot tell a missing account from a server or SDK error.
                    onError()
                }
            },
            onError = { onError() }
        )
    }

    /**
     * Reads the server's parameters and converts them to a key protection type with the
     * keyProtection extension. Server errors are logged and passed on with their code, description
     * and error intact.
     */
    override fun getKeyProtection(
        serverUrl: String,
        onSuccess: (KeyProtectionType) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        try {
            // The trailing slash is added only here; checkServerAvailableForDeviceBinding sends
            // its serverUrl unchanged.
            authRepository.getParamsDSS(
                serverUrl = serverUrl + "/",
                onSuccess = { onSuccess(it.keyProtection) },
                onError = {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "checkServerAvailableForDeviceBinding",
                            method = "getParamsDSS",
                            section = Section.SDK,
                            message = it.description,
                            code = it.code,
                            error = it.error
                        )
                    )
                    onError(CommonError(it.code, it.description, it.error))
                }
            )
        } catch (e: Exception) {
            // An exception thrown by the getParamsDSS call is reported as an incorrect server URL
            // with code -1, not as a server error.
            println(e)
            onError(CommonError(-1, context.getString(R.string.server_url_incorrect)))
        }
    }

    /**
     * Инициализация пользователя в системе МПО
     */
    fun initUser(
        nameUser: String,
        serverUrl: String,
        protectionType: KeyProtectionType,
        byKid: String? = null,
        onSuccess: (kid: String) -> Unit,
        onCancel: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // Creates the user's key through authInitUser, using a DssUser that carries both the name
        // and the service URL.
        fun getParamsDSS(registerInfo: RegisterInfo) {
            val user = DssUser().apply {
                name = nameUser
                this.serviceUrl = serverUrl
            }
            val keyProtectionType =
                context.protectionTypeByDeviceSettings(protectionType)
            // On success the SDK's key list is searched for the returned kid; first throws
            // NoSuchElementException if that kid is absent. The found key is saved with byKid and
            // the adjusted type's name, and only then is onSuccess called.
            authRepository.authInitUser(
                dssUser = user,
                registerInfo = registerInfo,
                protectionType = keyProtectionType,
                onSuccess = { kid ->
                    val it = Auth.getAuthList(context).first { user -> user.kid == kid }
                    saveNewUser(it, byKid, keyProtectionType.name)
                    onSuccess(it.kid)
                },
                onError = {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "initUser",
                            method = "authRepository.authInitUser",
                            section = Section.SDK,
                            message = it.description,
                            code = it.code,
                            error = it.error
                        )
                    )
                    if (it.description == "Canceled" &&
                        it.code == 0
                    ) {
                        // A cancel is recognised only by code 0 together with the exact
                        // description "Canceled". Any other combination, including code 0 with
                        // different text, goes to onError.
                        onCancel()
                    } else {
                        onError(it)
                    }
                }
            )
        }

        // Registration info (push token, app version and device name) is gathered first. Its error
        // text is wrapped as a CommonError with code -1.
        getRegisterInfo(context.compileDeviceName(), onSuccess = {
            getParamsDSS(it)
        }, onError = {
            onError(CommonError(-1, it))
        })
    }

    /**
     * Подключение активированного пользователя к СДК MPO Signer
     * @param nameUser - имя пользователя.
     * @param activationCode - код активации пользователя.
     * @param protectionType - тип защиты ключа.
     * @param onSuccess - это главный колбек, пользователь в СДК зарегистрировался.
     * @param onNeedActivationCode - пользователь в СДК не найден, нужен код активации.
     * @param onError - ошибка.
     */
    override fun kinitUser(
        nameUser: String,
        deviceName: String,
        protectionType: KeyProtectionType,
        activationCode: String?,
        byKid: String?,
        uid: String?,
        onSuccess: (kid: String) -> Unit,
        onCancel: () -> Unit,
        onNeedActivationCode: () -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Computed once, so the SDK call and the saved account's protection type name always
        // agree.
        val keyProtectionType = context.protectionTypeByDeviceSettings(protectionType)
        // Builds a DssUser with only the name; unlike initUser, no service URL is set.
        // activationCode may be null.
        fun getAuthID(registerInfo: RegisterInfo) {
            val user = DssUser().apply {
                name = nameUser
            }
            authRepository.authKinit(
                dssUser = user,
                protectionType = keyProtectionType,
                activationCode = activationCode,
                registerInfo = registerInfo,
                onSuccess = { kid ->
                    val authUser = Auth.getAuthList(context).first { it.kid == kid }
                    saveNewUser(authUser, byKid, keyProtectionType.name)
                    onSuccess(authUser.kid)

                    if (!uid.isNullOrEmpty() || !byKid.isNullOrEmpty()) {
                        // Runs after the new key is saved and onSuccess has been called, whenever
                        // uid or byKid is non-empty. The kid deleted is byKid, or an empty string
                        // when only uid is set. The log entry is written only after that deletion
                        // succeeds, and a failed deletion is not reported.
                        deleteOneAccountUseCase.deleteOneAccount(
                            kid = byKid ?: "",
                            onSuccess = {
                                logManager.writeLog(
                                    LogModel(
                                        parentMethod = "activationUser",
                                        method = "authRepository.authKinit",
                                        section = Section.SDK,
                                        user = if (byKid.isNullOrEmpty()) authUser.kid else "kid: ${authUser.kid}, byKid: $byKid"
                                    )
                                )
                            }
                        )
                    }
                },
                onError = {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "activationUser",
                            method = "authRepository.authKinit",
                            section = Section.SDK,
                            user = nameUser,
                            message = it.description,
                            code = it.code,
                            error = it.error
                        )
                    )
                    when {
                        // Code 47 (the Kinit key not opened with this code) asks for the activation
                        // code. It is checked before the "Reject" description, so it wins if both match.
                        it.code == 47 -> onNeedActivationCode()
                        // The match on "Reject" is exact and case-sensitive.
                        it.description == "Reject" -> onCancel()
                        else -> onError(it.description)
                    }
                }
            )
        }

        getRegisterInfo(deviceName, onSuccess = {
            getAuthID(it)
        }, onError = onError)
    }

    /**
     * Подтверждение пользователя на стороне сервера, что он все сделал правильно
     */
    override fun confirmUser(
        kid: String,
        onSuccess: (user: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit
    ) {
        // The server's record of this device (state, uid, validity, login) is merged into the
        // stored account, which is saved and returned.
        fun getUserDeviceInfo() {
            // authConfirm must succeed before the device list is read. A confirm failure is passed
            // on unchanged, while a device-list failure becomes code 0 with its message.
            authRepository.authConfirm(
                kid = kid,
                onSuccess = {
                    getUserDeviceInfo(
                        kid = kid,
                        onSuccess = ConfirmUserDeviceCallback(this, onError, onSuccess, kid),
                        onError = {
                            onError(CommonError(0, it))
                        }
                    )
                },
                onError = {
                    onError(it)
                }
            )
        }
        getUserDeviceInfo()
    }

    /**
     * Подтверждение пользователя и последующая его верификация
     */
    private fun confirmAndVerifyUser(
        kid: String,
        onSuccess: (user: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit
    ) {
        // verifyUser receives the account produced by confirmUser, not the bare kid, so that
        // account's byKid and uid decide which verification path runs.
        confirmUser(kid,
            onSuccess = {
                verifyUser(it, onSuccess, onError)
            },
            onError = onError)
    }

    /**
     * Верификация пользователя на сервере и перевод его в состояние "Active"
     */
    private fun verify(
        user: AccountModel,
        onSuccess: (user: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit
    ) {
        // After the server verifies the key, the saved current-user kid is moved to this key if it
        // pointed to the account being replaced (byKid). The stored state then becomes "Active"
        // and the model is changed to match before onSuccess. A database failure at that point is
        // reported as code -1 with an empty description.
        authRepository.authVerifyUser(
            kid = user.kid,
            onSuccess = {
                if (prefs.getUserKid() == user.byKid) prefs.saveUserKid(user.kid)
                updateUserStateUseCase.updateUserState(
                    userKid = user.kid,
                    userState = "Active",
                    onSuccess = {
                        user.state = "Active"
                        onSuccess(user)
                    },
                    onError = { onError(CommonError(-1, "")) }
                )
            },
            onError = { error: CommonError ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "verifyUser",
                        method = "verify",
                        section = Section.SDK,
                        message = error.description,
                        code = error.code,
                        error = error.error
                    )
                )
                onError(if (error.code == 107 && ErrorMessage.INVALID_AUTH_SCHEME.equalsMessage(error.description)) {
                    // Code 107 whose description matches INVALID_AUTH_SCHEME is replaced by a
                    // localized message. Other errors keep their code and description but drop the
                    // error field.
                    CommonError(error.code, context.getString(R.string.invalid_authentication_scheme))
                } else CommonError(error.code, error.description))
            }
        )
    }

    /**
     * Верификация пользователя; без byKid сначала проверяется, что такой пользователь ещё не сохранён
     */
    override fun verifyUser(
        user: AccountModel,
        onSuccess: (user: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit
    ) {
        // An empty byKid marks a new account rather than a replacement, so its uid must not belong
        // to any other stored account (its own kid is excluded). On a conflict the just-created
        // account is deleted without waiting for the result, and onError gets code -1 with the
        // conflict message.
        if (user.byKid.isEmpty()) {
            checkExistedUser(user.uid, user.kid,
                onSuccess = {
                    verify(user, onSuccess, onError)
                },
                onError = { error: String ->
                    deleteAccountUseCase.deleteAccount(
                        kid = user.kid,
                        onSuccess = { },
                        onError = { }
                    )
                    onError(CommonError(-1, error))
                })
        } else verify(user, onSuccess, onError)
    }


    /**
     * Регистрация пользователя по коду активации с режимом защиты ключа, полученным от сервера
     */
    override fun authWithProtectionType(
        active: ActiveCodeModel,
        onSuccess: (account: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit,
        onCancel: () -> Unit,
    ) {
        // The server's type is written into the ActiveCodeModel itself, which makes
        // registrationOnTheServer's null check pass. The caller's model keeps the type afterwards.
        getKeyProtection(
            serverUrl = active.serverUrl,
            onSuccess = { protectionType ->
                active.protectionType = protectionType
                registrationOnTheServer(active, onSuccess, onError, onCancel)
            },
            onError = onError
        )
    }

    /**
     * Calls no callback at all when activeModel.protectionType is null, so a caller must set the
     * type first. authWithProtectionType does this.
     */
    internal fun registrationOnTheServer(
        activeModel: ActiveCodeModel,
        onSuccess: (account: AccountModel) -> Unit,
        onError: (error: CommonError) -> Unit,
        onCancel: () -> Unit,
    ) {
        // Code 47 from kinitUser becomes a CommonError with the same code and the localized
        // incorrect-activation-code message. Other errors become code -1 with the SDK description.
        activeModel.protectionType?.let { protectionType ->
            kinitUser(
                nameUser = activeModel.userName,
                deviceName = activeModel.deviceName,
                protectionType = protectionType,
                activationCode = activeModel.activationCode,
                onSuccess = { confirmAndVerifyUser(it, onSuccess, onError) },
                onCancel = onCancel,
                onNeedActivationCode = {
                    onError(
                        CommonError(
                            47,
                            context.getString(R.string.error_incorrect_activation_code)
                        )
                    )
                },
                onError = { onError(CommonError(-1, it)) }
            )
        }
    }

    /**
     * Запрос информации об устройстве МПО Signer
     * @param kid - идентификатор пользователя
     * @param onSuccess - возвращает информацию об устройстве
     * @param onError - сообщение об ошибке
     */
    private fun getUserDeviceInfo(
        kid: String,
        onSuccess: (info: DeviceInfo) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Takes the first device whose kid matches. An empty list or no match yields the
        // error_connected_device_list message instead of a success.
        deviceRepository.getConnectedDeviceList(
            kid = kid,
            onSuccess = { infoList ->
                infoList.firstOrNull { it.kid == kid }?.let { onSuccess(it) }
                    ?: onError(context.getString(R.string.error_connected_device_list))
            },
            onError = {
                onError(it.description)
            }
        )
    }

    /**
     * Returns through onSuccess the first SDK user whose kid is not stored locally; for example,
     * SDK kids [a, b] with stored [a] gives b. An empty input list, no such user or a database
     * error calls onError without arguments.
     */
    internal fun findUserNoInDB(users: List<DssUser>,
                       onSuccess: (user: DssUser) -> Unit,
                       onError: () -> Unit) {
        if (users.isNotEmpty()) {
            getAccountListDb.getAccountsDB(
                onSuccess = { oldUsers ->
                    val user = users.find { user ->
                        oldUsers.all { it.kid != user.kid }
                    }
                    if (user != null) {
                        onSuccess(user)
                    } else onError()
                },
                onError = onError
            )
        } else onError()
    }

    /**
     * Проверка статуса связи устройство пользователя на который размещено МПО Signer
     * @param kid - идентификатор пользователя
     * @param context - контекст
     * @param onSuccess - найденный пользователь
     * @param onNeedRepeat - перезапуск метода
     * @param onError - ошибка
     */
    override fun checkStatusDeviceBinding(
        kid: String,
        context: Context,
        onSuccess: (user: AccountModel) -> Unit,
        onNeedRepeat: (String) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Looks the key up in the SDK's own key list, using the context argument rather than the
        // injected ContextResource.
        val userList = Auth.getAuthList(context)
        val user = userList.find { it.kid == kid }

        if (user != null) {
            // The status check is asked to show a QR code. On success the connected-device list is
            // read, and the handler classes build the result; only the error handler receives
            // onNeedRepeat.
            authRepository.authCheckStatus(
                kid = user.kid,
                showQr = true,
                onSuccess = {
                    // The account is saved with the server's record of this device
                    deviceRepository.getConnectedDeviceList(
                        kid = user.kid,
                        onSuccess = StatusDeviceBindingSuccessHandler(user, this, onSuccess),
                        onError = StatusDeviceBindingErrorHandler(onNeedRepeat, kid, user, this, onSuccess)
                    )
                },
                onError = {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "checkStatusDeviceBinding",
                            method = "checkStatus",
                            section = Section.SDK,
                            user = user.name ?: "",
                            message = it.description,
                            code = it.code,
                            error = it.error
                        )
                    )
                    onError(it.description)
                }
            )
        } else {
            // An unknown kid is logged with an empty user and no message, then reported to the
            // caller as an empty string.
            logManager.writeLog(
                LogModel(
                    parentMethod = "checkStatusDeviceBinding",
                    method = "getAuthList",
                    section = Section.SDK,
                    user = ""
                )
            )
            onError("")
        }
    }

    /**
     * Подтверждение привязки устройства, после которого проверяется её статус
     * @param user - данные пользователя от текущего устройства
     * @param onSuccess - данные пользователя
     * @param onNeedRepeat - перезапуск метода
     * @param onError - ошибка
     */
    internal fun confirmBindingDevice(
        user: DssUser,
        onSuccess: (user: AccountModel) -> Unit,
        onNeedRepeat: (String) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // After a successful confirm, the binding status is checked again with the same callbacks,
        // so any repeat goes back through checkStatusDeviceBinding. Confirm errors are logged
        // under the user's name.
        authRepository.authConfirm(
            kid = user.kid,
            onSuccess = {
                checkStatusDeviceBinding(user.kid, context, onSuccess, onNeedRepeat, onError)
            },
            onError = {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "confirmBindingDevice",
                        method = "confirm",
                        section = Section.SDK,
                        user = user.name,
                        message = it.description,
                        code = it.code,
                        error = it.error
                    )
                )
                onError(it.description)
            }
        )
    }

    /**
     * Сканирование QR-кода
     * @param onSuccess - результат сканирования
     * @param onError - ошибка
     */
    override fun scanQR(onSuccess: (qrCodeModel: RawQR) -> Unit,
                        onError: (CommonError) -> Unit,
                        onCancel: () -> Unit) {
        // Passes the callbacks straight to the repository, with no logging or error mapping.
        authRepository.scanQR(onSuccess, onError, onCancel)
    }

    /**
     * Подтверждение добавления нового устройства
     */
    override fun submitNewDevice(
        currentKid: String,
        newKid: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Approves, from the currentKid key, the device that owns newKid. Every error is logged;
        // code 44 then calls onCancel, and any other code calls onError with the description.
        authRepository.confirmNewDevice(
            currentKid = currentKid,
            newKid = newKid,
            onSuccess = { onSuccess() },
            onError = {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "submitNewDevice",
                        method = "confirmNewDevice",
                        section = Section.SDK,
                        user = currentKid,
                        message = it.description,
                        code = it.code,
                        error = it.error
                    )
                )
                if (it.code == 44) {
                    onCancel()
                }
                else onError(it.description)
            }
        )
    }

    /**
     * Добавление нового устройства пользователю, если устройство с таким uid ещё не сохранено
     * @param onSuccess - результат подтверждения пользователя зарегистриваюещегося
     * @param onError - ошибка
     */
    override fun addNewDevice(
        userName: String,
        uid: String,
        serverUrl: String,
        onSuccess: (AccountModel) -> Unit,
        onNeedRepeat: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // The device asks the server to be added to the user with this uid (AddNewDeviceRegister:
        // POST v1/devices/add), then confirms and shows its QR code for an active device of that
        // user to approve.
        fun getRegisterInfo() {
            // This call passes three arguments, so it resolves to the private getRegisterInfo
            // rather than to the local function of the same name.
            getRegisterInfo(context.compileDeviceName(),
                onSuccess = AddNewDeviceRegister(this, userName, serverUrl, uid, onSuccess, onNeedRepeat, onError),
                onError = onError)
        }

        // The uid must not be stored for any account yet, and no kid is excluded. Registration
        // info is gathered only after that check passes.
        checkExistedUser(uid,
            onSuccess = {
                getRegisterInfo()
            },
            onError = onError)
    }

    /**
     * Проверка, что в БД нет другого пользователя с тем же uid
     * @param uid - идентификатор устройства для проверки/поиска в базе локальных пользователей
     * @param kId - идентификатор пользователя, который не считается совпадением
     * @param onSuccess - пользователь с таким uid не найден
     * @param onError - ошибка
     */
    internal fun checkExistedUser(
        uid: String,
        kId: String = "",
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit
    ) {
        // A stored account conflicts when its uid equals uid and, if kId is given, its kid
        // differs. For example, uid u1 with kId k1 ignores the account (u1, k1) but rejects (u1,
        // k2); with kId empty, any account holding u1 conflicts. A database failure reports an
        // empty message.
        getAccountListDb.getAccountsDB(
            onSuccess = {
                val isUserExisted = it.find { user ->
                    user.uid == uid && (kId.isEmpty() || kId != user.kid)
                } != null
                if (isUserExisted) onError(context.getString(R.string.error_user_existed))
                else onSuccess()
            },
            onError = { onError("") }
        )
    }

    /**
     * Launches the insert on the IO dispatcher of the application scope and returns at once, so
     * the caller's next callback can run before the row is written.
     */
    internal fun saveNewUserIntoDB(account: AccountEntity) {
        appCoroutineScope.launch(Dispatchers.IO) {
            authRepository.saveNewUserIntoDB(account)
        }
    }

    /**
     * Kid, name, service URL, state, validity, uid, the "BIND_OVER_QR" marker, byKid and protection
     * type come from the SDK's key; the profile and the other details are filled in elsewhere. A
     * null byKid is stored as an empty string, and verifyUser treats that empty value as "no
     * previous account".
     */
    internal fun saveNewUser(user: DssUser, byKid: String?, protectionType: String) {
        // Arguments are positional, so their order must follow AccountEntity's constructor. A null
        // SDK uid is stored as an empty string.
        saveNewUserIntoDB(AccountEntity(
            user.kid,
            user.name,
            user.serviceUrl,
            "",
            user.state,
            0,
            "",
            "",
            user.notBefore,
            user.notAfter,
            user.uid ?: "",
            "BIND_OVER_QR",
            "",
            0L,
            "",
            "",
            byKid ?: "",
            protectionType
        ))
    }

    /**
     * Combines the push token, the app's version name and the Android device type. The device name
     * is passed through addDeviceId before it is set.
     */
    internal fun buildRegisterInfoResponse(token: String, deviceName: String): RegisterInfo {
        val info = RegisterInfo(
            token,
            context.getVersionName(),
            RegisterInfo.DeviceType.ANDROID)
        info.deviceName = context.addDeviceId(deviceName)
        return info
    }

    /**
     * Получение данных для регистрации устройства с push-токеном
     */
    private fun getRegisterInfo(deviceName: String,
                                onSuccess: (registerInfo: RegisterInfo) -> Unit,
                                onError: (message: String) -> Unit) {
        var registerInfo: RegisterInfo? = null

        // A failed token lookup still reports success, using register info built with an empty
        // token.
        pushTokenResolverFactory.providePushTokenResolver().getPushToken(
            onSuccess = { token ->
                registerInfo = buildRegisterInfoResponse(token, deviceName)
                onSuccess(registerInfo!!)
            },
            onError = {
                registerInfo = buildRegisterInfoResponse("", deviceName)
                onSuccess(registerInfo!!)
            }
        )
    }

    /**
     * Проверка сервера на доступность - работает ли МПО Signer
     */
    fun checkServerAvailableForDeviceBinding(
        serverUrl: String,
        onSuccess: (result: Boolean) -> Unit,
        onError: (errorDescription: String) -> Unit
    ) {
        // The server counts as available whenever its parameters can be read, so success always
        // reports true. Exceptions from the call are reported as an incorrect server URL.
        try {
            authRepository.getParamsDSS(
                serverUrl,
                onSuccess = { onSuccess(true) },
                onError = {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "checkServerAvailableForDeviceBinding",
                            method = "getParamsDSS",
                            section = Section.SDK,
                            message = it.description,
                            code = it.code,
                            error = it.error
                        )
                    )
                    onError(it.description)
                }
            )
        } catch (e: Exception) {
            println(e)
            onError(context.getString(R.string.server_url_incorrect))
        }
    }

    /**
     * Получение uid по kid пользователя
     */
    private fun getUidByKid(kid: String, onSuccess: (uid: String) -> Unit) {
        // The uid is read on the IO dispatcher and delivered on the main dispatcher, with null
        // becoming an empty string. There is no error callback.
        appCoroutineScope.launch(Dispatchers.IO) {
            val uid = authRepository.getUidByKid(kid)
            withContext(Dispatchers.Main) {
                onSuccess(uid.orEmpty())
            }
        }
    }

    /**
     * Обновление информации об устройстве
     */
    fun updateDeviceInfo(token: String) {
        // Only the first stored account's key is updated, using register info built from the new
        // token. An empty account list and every failure are ignored.
        getAccountListDb.getAccountsDB(
            onSuccess = { list ->
                list.firstOrNull()?.let {
                    authRepository.updateDeviceInfo(it.kid, buildRegisterInfoResponse(token, context.compileDeviceName()), onSuccess = {}, onError = {})
                }
            },
            onError = {}
        )
    }

    /**
     * Обновление данных пользователя в БД
     */
    internal fun updateUserInfo(account: AccountEntity) {
        // The update is launched on the IO dispatcher of the application scope and not awaited;
        // the caller gets no result or error.
        appCoroutineScope.launch(Dispatchers.IO) {
            authRepository.updateUserInfo(account)
        }
    }

    /**
     * Сравнение uid для проверки на изменение
     */
    override fun checkCorrectAccountUpdate(
        accountModel: AccountModel,
        onSuccess: () -> Unit,
        onError: (error: String) -> Unit
    ) {
        // The uid of the account being replaced (byKid) is looked up, then checked for conflicts
        // with every account except that one.
        getUidByKid(
            kid = accountModel.byKid,
            onSuccess = {
                checkExistedUser(
                    uid = it,
                    kId = accountModel.byKid,
                    onSuccess = { onSuccess() },
                    onError = { error -> onError(error) }
                )
            }
        )
    }
}
