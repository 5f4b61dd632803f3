/*
 * Runs an account details screen. It loads an account from local storage and publishes it through
 * LiveData, together with its pending update, certificate, connected devices, progress state and
 * alerts. It also runs the binding, update, certificate and device-detach flows through injected
 * use cases, whose callbacks write their results back into those fields. Many flows end in
 * getAccount, which reloads an account by kid, and savedKid records which kid later syncs and
 * resets reload. The view model registers with SyncManager in subScribeSync and reloads savedKid
 * after each successful sync, so setCert and detachDevice refresh the screen by starting a sync.
 * Most flows show the progress dialog when they start and hide it in whichever callback ends them.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.details

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.app.sync.SyncError
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.app.sync.SyncSubscribe
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase
import com.example.zaltevio.domain.interactor.auth.ChangeProtectionUseCase
import com.example.zaltevio.domain.interactor.auth.CheckCorrectAccountUpdateUseCase
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.registration.BindOverDeviceInteractor.CheckStatusDeviceError
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase
import com.example.zaltevio.domain.interactor.user.DetachOneUserDeviceUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByKidWithUpdate
import com.example.zaltevio.domain.interactor.user.GetConnectedDeviceListUseCase
import com.example.zaltevio.domain.models.settings.AccountDeviceModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The injected context is a ContextResource used for string lookups. Several methods take an
 * Android Context parameter with the same name, which shadows this field inside their bodies.
 */
class AccountDetailsViewModel @Inject constructor(
    private val prefs: PreferenceInteractor,
    private val syncManager: SyncManager,
    private val changeProtectionUseCase: ChangeProtectionUseCase,
    private val verifyUserUseCase: VerifyUserUseCase,
    private val confirmUserUseCase: ConfirmUserUseCase,
    private val scanQRUseCase: ScanQRUseCase,
    private val checkCorrectAccountUpdate: CheckCorrectAccountUpdateUseCase,
    private val getAccountByKidUseCase: GetAccountByKidUseCase,
    private val getAccountByKidUseCaseWithUpdate: GetAccountByKidWithUpdate,
    private val changePassAuthUseCase: ChangePassAuthUseCase,
    private val deleteOneAccountUseCase: DeleteOneAccountUseCase,
    private val detachOneUserDeviceUseCase: DetachOneUserDeviceUseCase,
    private val getConnectedDeviceList: GetConnectedDeviceListUseCase,
    private val certInteractor: CertInteractor,
    private val checkStatusDeviceAndAuthUseCase: CheckStatusDeviceAndAuthUseCase,
    private val context: ContextResource
) : BaseViewModel(), SyncSubscribe {

    /**
     * Holds the account being shown. getAccount, confirmUser (outside updates), setDefaultAccount
     * and notifyAccountNameChanged write it; checkAccountUpdateOnNext and loadConnectedDevices
     * return early while it is null.
     */
    val account = MutableLiveData<AccountModel>()
    /**
     * Receives the kid when the current device detaches itself.
     */
    val showSuccessDelete = MutableLiveData<String>()
    val connectedDevices = MutableLiveData<List<AccountDeviceModel>>()
    val showProgressDialog = LiveEvent<Boolean>()
    /**
     * Filled by getInstalledAccountCert; downloadCertificate does nothing until this holds a
     * value.
     */
    val cert = LiveEvent<CertificateModel>()
    val onBackEventLiveData = LiveEvent<Unit>()
    /**
     * Receives the binding-success model when onSuccessFun gets a non-null one.
     */
    val alertInfo = MutableLiveData<SuccessBindingAccountDialog.SuccessBindingAccountModel>()
    /**
     * Receives a pending update that is not Active, or null when an Active, Expired or Inactive
     * account has no pending update.
     */
    val accountContinueUpdate = MutableLiveData<AccountModel>()
    val showCancelPinAlert = LiveEvent<String>()
    val showUpdateError = LiveEvent<Boolean>()
    /**
     * Receives the new account when its protection type changes to something other than BIOMETRIC
     * or PASSWORD.
     */
    val showUpdateSteps = LiveEvent<AccountModel>()

    /**
     * Set only after setCert succeeds. getAccount consumes it at most once, to resume binding for
     * a STATE_WAIT_QR or NotVerified account.
     */
    private var isJustCertInstalled = false
    /**
     * Public and set from outside; read only in subScribeSync.
     */
    var fromPush = false
    /**
     * Set to true only in onEndSuccessSync. getAccount clears it after each load, on success, on
     * failure and when no account is found.
     */
    private var syncEnded = false
    /**
     * The kid that onEndSuccessSync and resetUpdate reload and that goToEnterKidScreen passes on.
     * It is written when getAccount follows byKid, when an Active pending update is found, and
     * after verifyUser succeeds.
     */
    var savedKid = ""

    /**
     * Success callback for checkStatusDeviceAndAuth. With a model it opens the binding-success
     * alert; with null it returns to the settings screen.
     */
    private val onSuccessFun: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit = {
        setData(showProgressDialog, false)
        if (it != null) {
            alertInfo.value = it
        } else {
            navigator.goToSettingsScreen()
        }
    }

    /**
     * Maps each CheckStatusDeviceError to the UI. Error and NeedRepeat share the same title,
     * Cancel shows the cancel-PIN alert with its state message, and any other subtype only hides
     * the progress dialog.
     */
    private val onFinishFun: (CheckStatusDeviceError) -> Unit = {
        setData(showProgressDialog, false)
        when (it) {
            is CheckStatusDeviceError.BindError -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.auth_from_mob_devices),
                        it.stateMsg
                    )
                )
            }

            is CheckStatusDeviceError.Cancel -> {
                setData(showCancelPinAlert, it.stateMsg)
            }

            is CheckStatusDeviceError.Error -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.check_status_for_new_devices),
                        it.stateMsg
                    )
                )
            }

            is CheckStatusDeviceError.NeedRepeat -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.check_status_for_new_devices),
                        it.stateMsg
                    )
                )
            }

            else -> {
            }
        }
    }

    /**
     * Returns silently while no account is loaded. It continues straight to the update when the
     * protection type is unchanged or the new one is BIOMETRIC or PASSWORD. For example, old
     * PASSWORD and new BIOMETRIC goes on to continueUpdate, while a change to any other type stops
     * with progress hidden and asks the screen for the update steps.
     */
    private fun checkAccountUpdateOnNext(newAccount: AccountModel, context: Context){
        val oldAccount = account.value ?: return
        if (
            newAccount.protectionType == oldAccount.protectionType
            || setOf(
                Constants.KeyProtectionType.BIOMETRIC,
                Constants.KeyProtectionType.PASSWORD
            ).contains(newAccount.protectionType)
        ) {
            continueUpdate(newAccount,context)
        } else {
            setData(showProgressDialog, false)
            setData(showUpdateSteps, newAccount)
        }
    }

    /**
     * Progress is updated with postValue, so these callbacks may run off the main thread. Success
     * and cancel both send the back event, while an error shows the cancel-PIN alert rather than
     * an error dialog.
     */
    fun changeKeyProtection(kid: String) {
        showProgressDialog.postValue(true)
        changeProtectionUseCase.changeProtection(
            kid = kid,
            onSuccess = {
                showProgressDialog.postValue(false)
                setData(onBackEventLiveData, Unit)
            },
            onCancel = {
                showProgressDialog.postValue(false)
                setData(onBackEventLiveData, Unit)
            },
            onError = {
                showProgressDialog.postValue(false)
                setData(showCancelPinAlert, context.getString(R.string.canceled_enter_pin))
            }
        )
    }

    /**
     * The update is first validated by checkCorrectAccountUpdate, and a failure only raises
     * showUpdateError. For a STATE_WAIT_QR account, the scanned QR must have type "Verification"
     * before the update proceeds; any other type reports a wrong QR, and a cancelled scan just
     * hides progress.
     */
    fun checkAccountUpdate(newAccount: AccountModel, context: Context) {
        checkCorrectAccountUpdate.checkCorrectAccountUpdate(
            accountModel = newAccount,
            onSuccess = {
                if (newAccount.state == "STATE_WAIT_QR") {
                    // Progress is shown here only on the QR branch; on the other branch
                    // continueUpdate shows it itself.
                    setData(showProgressDialog, true)
                    scanQRUseCase.scanQR(
                        onSuccess = {
                            if (it.type == "Verification") {
                                checkAccountUpdateOnNext(newAccount, context)
                            } else {
                                setData(showProgressDialog, false)
                                showError(
                                    ShowErrorModel(
                                        context.getString(R.string.scanner_qr),
                                        context.getString(R.string.wrong_qr)
                                    )
                                )
                            }
                        },
                        onError = {
                            setData(showProgressDialog, false)
                            showError(
                                ShowErrorModel(
                                    context.getString(R.string.scanner_qr),
                                    it.description
                                )
                            )
                        },
                        onCancel = { setData(showProgressDialog, false) }
                    )
                } else {
                    checkAccountUpdateOnNext(newAccount, context)

                }
            },
            onError = {
                setData(showUpdateError, true)
            }
        )

    }

    /**
     * On success it chains straight into verifyUser with the account it was given, not the
     * returned model. Only outside an update does the returned model replace the displayed
     * account, so an update keeps the old account on screen. Progress stays visible across the
     * chain until verifyUser hides it.
     */
    fun confirmUser(account: AccountModel, context: Context, isUpdate: Boolean) {
        confirmUserUseCase.confirmUser(
            kid = account.kid,
            onSuccess = {
                if (!isUpdate) {
                    setData(this.account, it)
                }
                verifyUser(account, context)
            },
            onError = {
                setData(showProgressDialog, false)
                showError(ShowErrorModel(context.getString(R.string.access_user), it.description))
            }
        )
    }

    /**
     * Picks the next binding step from the account state after showing progress. Each step's
     * callbacks hide the progress, including the device status check for Installed, which uses the
     * shared onSuccessFun and onFinishFun.
     */
    fun continueBinding(account: AccountModel, context: Context) {
        setData(showProgressDialog, true)
        when (account.state) {
            //Аккаунт создан, но не подвержден клиентом
            "Created" -> {
                confirmUser(
                    account,
                    context,
                    false
                )
            }
            //Ожидание проверки подлиности и владения одноразового QR-кода после обновления ключевой пары или смены типа защиты
            "STATE_WAIT_QR" -> {
                scanQR(account, context)
            }
            //Требуется "Актвивация"
            "NotVerified" -> {
                verifyUser(account, context)
            }
            "Installed" -> {
                continueRegistrationDevice(account.kid)
            }
            else -> {
                // ничего не делаем
            }
        }
    }

    /**
     * Both outcomes go through the shared lambdas, which hide the progress dialog first.
     */
    fun continueRegistrationDevice(kid: String) {
        checkStatusDeviceAndAuthUseCase.checkStatusDeviceAndAuth(kid, onSuccessFun, onFinishFun)
    }

    /**
     * Unlike continueBinding, Created confirms with isUpdate set to true, and STATE_WAIT_QR goes
     * straight to verification without a scan here. On the checkAccountUpdate path, the scan for
     * that state has already happened before this point.
     */
    private fun continueUpdate(account: AccountModel, context: Context) {
        setData(showProgressDialog, true)
        when (account.state) {
            //Аккаунт создан, но не подвержден клиентом
            "Created" -> {
                confirmUser(
                    account,
                    context,
                    true
                )
            }
            //Ожидание проверки подлиности и владения одноразового QR-кода после обновления ключевой пары или смены типа защиты
            "STATE_WAIT_QR" -> {
                verifyUser(account, context)
            }
            //Требуется "Актвивация"
            "NotVerified" -> {
                verifyUser(account, context)
            }
            "Installed" -> verifyUser(account, context)
            else -> {
                // ничего не делаем
            }
        }
    }

    /**
     * The key's protection is changed first, and continueUpdate runs only after that succeeds. The
     * error callback's value is used directly as the error description.
     */
    fun continueUpdateWithChangeProtection(account: AccountModel, protectionType: Constants.KeyProtectionType, context: Context) {
        setData(showProgressDialog, true)
        changePassAuthUseCase.changePassAuth(
            kid = account.kid,
            protectionType = protectionType,
            onSuccess = { continueUpdate(account, context) },
            onCancel = {
                setData(showProgressDialog, false)
                setData(showCancelPinAlert, context.getString(R.string.canceled_enter_pin))
            },
            onError = {
                setData(showProgressDialog, false)
                showError(ShowErrorModel(context.getString(R.string.changing_password_key), it))
            }
        )
    }

    fun createCertRequest(kid: String, name: String) {
        navigator.goToNewCertParamsScreen(kid, name)
    }

    /**
     * When kId equals deleteKid the device removes itself, and the screen is told through
     * showSuccessDelete. Otherwise a sync starts, and onEndSuccessSync reloads the account. An
     * empty error message is replaced by the generic detach error text.
     */
    fun detachDevice(kId: String, deleteKid: String) {
        setData(showProgressDialog,true)
        detachOneUserDeviceUseCase.detachOneUserDevice(
            kid = kId,
            deleteKid = deleteKid,
            onSuccess = {
                if (kId == deleteKid) {
                    //Отсоединяем текущее устройство
                    setData(showProgressDialog, false)
                    setData(showSuccessDelete, kId)
                }else{
                    //Отсоединяем не текущее устройство
                    setData(showProgressDialog, false)
                    syncManager.runSync()
                }
            },
            onError = {
                showErrorModel.postValue(
                    ShowErrorModel(
                        context.getString(R.string.shutdown_device),
                        it.takeIf { it.isNotEmpty() }
                            ?: context.getString(R.string.device_alert_detach_error)
                    )
                )
                showProgressDialog.postValue(false)
            }
        )
    }

    /**
     * Returns while no certificate is loaded. The file is written on the IO dispatcher, then the
     * code switches back to Main so that the progress and result messages are set on the main
     * thread.
     */
    fun downloadCertificate(path: Uri) {
        val data = cert.value ?: return
        setData(showProgressDialog, true)
        viewModelScope.launch(Dispatchers.IO) {
            val result = certInteractor.downloadCert(path, data)
            withContext(Dispatchers.Main) {
                setData(showProgressDialog, false)
                if (result) {
                    showSuccess(context.getString(R.string.cert_downloaded))
                } else {
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.download_cert),
                            context.getString(R.string.cert_download_error)
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads in viewModelScope. Any exception inside runCatching ends in a generic error dialog,
     * and syncEnded is cleared afterwards either way.
     */
    fun getAccount(kid: String) {
        viewModelScope.launch {
            kotlin.runCatching {
                val account = getAccountByKidUseCase.getDaoAccountByKid(kid)
                if (account == null) {
                    // return@launch leaves the whole coroutine and skips the reset at the end, so
                    // syncEnded is cleared here first.
                    syncEnded = false
                    return@launch
                }
                // A non-empty byKid redirects to another account while that one is stored (a QR
                // update deletes it at once). Its kid is remembered in savedKid so that later syncs
                // and resets reload that account, and the recursive call handles it. Progress is
                // not hidden on this path; the nested call hides it.
                if (account.byKid.isNotEmpty() && getAccountByKidUseCase.getDaoAccountByKid(account.byKid) != null) {
                    // Example: account A has byKid B and B is stored. savedKid becomes B and the
                    // load restarts for B; this return also skips the final reset, which the
                    // nested call performs.
                    savedKid = account.byKid
                    getAccount(account.byKid)
                    return@launch
                } else {
                    isAvailableForUpdate(account)

                    this@AccountDetailsViewModel.account.postValue(account)
                    // для активного, истекшего или неактивного аккаунта
                    // дополнительно получаем аккаунт с обновлениями
                    if (account.state in setOf(
                            "Active",
                            "Expired",
                            "Inactive"
                        )
                    ) {
                        val newAccount = getAccountByKidUseCaseWithUpdate.getDaoAccountByKidWithUpdate(kid)
                        if (newAccount != null) {
                            if (newAccount.state == "Active") {
                                savedKid = newAccount.kid
                                isAvailableForUpdate(newAccount)
                                this@AccountDetailsViewModel.account.postValue(newAccount)
                            }else {
                                this@AccountDetailsViewModel.accountContinueUpdate.postValue(newAccount)
                            }
                        } else accountContinueUpdate.postValue(null) // no pending update: the screen may offer one (after the account posted above)
                    }

                    // After setCert's sync, binding resumes once for these states. The flag is
                    // cleared so that later syncs do not repeat it, and continueBinding shows
                    // progress again.
                    if (isJustCertInstalled) {
                        if (account.state in setOf(
                                "STATE_WAIT_QR",
                                "NotVerified"
                            )
                        ) {
                            showProgressDialog.postValue(false)
                            isJustCertInstalled = false
                            // Here context is the ContextResource field, because this method has
                            // no Context parameter to shadow it.
                            continueBinding(account, context)
                        }
                    }

                    // выставляем false только в том случае если выполнили до конца fun getAccount
                    showProgressDialog.postValue(false)
                }
            }.onFailure {
                // иначе показываем ошибку

                showErrorModel.postValue(
                    ShowErrorModel(
                        description = context.getString(R.string.dialog_alert_error)
                    )
                )
            }
            // syncEnded в false и при успехе, и при ошибке
            syncEnded = false
        }
    }

    /**
     * Needs a loaded account and queries the devices by its kid.
     */
    fun loadConnectedDevices() {
        val data = account.value ?: return
        getConnectedDeviceList.getConnectedDeviceList(
            kid = data.kid,
            onSuccess = {
                setData(connectedDevices, it)
            },
            onError = {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.get_inf_about_devices),
                        it.description
                    )
                )
            }
        )
    }

    /**
     * Only a success callback is passed; the result goes into cert.
     */
    fun getInstalledAccountCert(account: AccountModel) {
        certInteractor.getCertByAccount(account, { setData(cert, it) })
    }

    fun goToEnterKidScreen() {
        navigator.goToEnterKidScreen(savedKid)
    }

    fun goToQrCodeViewer(account: AccountModel) {
        navigator.goToQrViewerScreen(account)
    }

    /**
     * Проверяем возможность обновления аккаунта по срокам
     */
    fun isAvailableForUpdate(account: AccountModel): Boolean {

        // Computes the fraction of the validity period already elapsed, in milliseconds. Example:
        // notBefore 0 and notAfter 100000 s at a current time of 80000 s gives 80000000 /
        // 100000000 = 0.8. Equal bounds make the divisor zero, and because the division is in
        // floating point it gives infinity or NaN instead of throwing.
        val percentRemain: Double =
            (System.currentTimeMillis() - (account.notBeforeInSeconds * 1000L)).toDouble() / (((account.notAfterInSeconds - account.notBeforeInSeconds)) * 1000L)

        // The threshold is strict: exactly 0.7 returns false, 0.8 returns true, and NaN returns
        // false.
        if (percentRemain > 0.7) { // 0.7 - 70%
            return true
        } else {
            return false
        }
    }

    /**
     * No-op while nothing is loaded. Otherwise it republishes a copy with only the name changed.
     */
    fun notifyAccountNameChanged(newName: String) {
        val acc = account.value ?: return
        account.postValue(acc.copy(name = newName))
    }

    /**
     * A failed sync only hides progress; the account is not reloaded.
     */
    override fun onEndErrorSync(error: SyncError) {
        setData(showProgressDialog, false)
    }

    /**
     * Reloading savedKid here is how setCert, detachDevice and push-started syncs refresh the
     * screen.
     */
    override fun onEndSuccessSync() {
        syncEnded = true
        getAccount(savedKid)
    }

    override fun onStartSync() {
    }

    /**
     * Deletes kidDelete, passing savedKid along, and reloads savedKid once that succeeds. Only a
     * success callback is supplied.
     */
    fun resetUpdate(kidDelete: String) {
        setData(showProgressDialog, true)
        deleteOneAccountUseCase.deleteOneAccount(kidDelete,savedKid,{
            getAccount(savedKid)
            setData(showProgressDialog, false)
        })
    }

    /**
     * Used by the binding flow. Any successful scan goes on to verification, without the type
     * check that checkAccountUpdate applies.
     */
    private fun scanQR(account: AccountModel, context: Context) {
        scanQRUseCase.scanQR(
            onSuccess = {
                verifyUser(account, context)
            },
            onError = {
                setData(showProgressDialog, false)
                showError(ShowErrorModel(context.getString(R.string.scanner_qr), it.description))
            },
            onCancel = { setData(showProgressDialog, false) }
        )
    }

    /**
     * On success, progress stays on. The flag makes the getAccount run after the sync resume
     * binding if needed.
     */
    fun setCert(accountKid: String, file: Uri) {
        setData(showProgressDialog, true)
        certInteractor.setCert(accountKid, file,
            onSuccess = {
                // прогресс-бар не скрываем, его скроет getAccount после синхронизации
                isJustCertInstalled = true
                syncManager.runSync()
            },
            onError = {
                setData(showProgressDialog, false)
                showError(ShowErrorModel(context.getString(R.string.set_cert), it))
            })
    }

    /**
     * Stores the kid as the default user, or an empty kid to clear it. It changes isDefault on the
     * passed object in place and then republishes that same object.
     */
    fun setDefaultAccount(account: AccountModel, isDefault: Boolean) {
        prefs.saveUserKid(if (isDefault) account.kid else "")
        account.isDefault = isDefault
        setData(this.account, account)
    }

    /**
     * When the screen was opened from a push while a sync is already running, progress is shown so
     * that the sync end callbacks can hide it.
     */
    override fun subScribeSync() {
        syncManager.addSubscribe(this)
        if (fromPush&& syncManager.runningSyncs) setData(showProgressDialog, true)
    }

    override fun unSubScribeSync() {
        syncManager.removeSubscribe(this)
    }

    fun updateAccount(account: AccountModel) {
        navigator.gotoBindingScreen(false, account)
    }

    /**
     * On success, savedKid is set to this kid so that later syncs reload it, the account is
     * reloaded, and the disable mode preference is cleared. Error code 50 starts a new QR scan,
     * which returns here on success.
     */
    private fun verifyUser(account: AccountModel, context: Context) {
        verifyUserUseCase.verifyUser(
            user = account,
            onSuccess = {
                //Пользователь подтвержден.
                setData(showProgressDialog, false)
                this.savedKid = account.kid
                getAccount(account.kid)
                prefs.isDisableMode = false

            },
            onError = {
                setData(showProgressDialog, false)
                when (it.code) {
                    //50 - повторно сканируем QR-код
                    50 -> scanQR(account, context)
                    //287 - ошибку не показываем
                    287 -> Unit
                    else -> showError(
                        ShowErrorModel(
                            context.getString(R.string.verification_user),
                            it.description
                        )
                    )
                }
            }
        )
    }
}
