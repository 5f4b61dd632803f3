/*
 * Drives the screen where a user names a new account and binds it to a server, either by picking a
 * server or by scanning a QR code. Both routes first reject a name that already exists, showing an
 * error instead. The QR route builds an ActiveCodeModel and either asks the UI for an activation
 * code or starts authentication at once. Outcomes are published through LiveData fields the view
 * observes, and goToNextScreen finishes the flow by syncing and routing on a VerifyNextViewState.
 */
package com.example.zaltevio.presentation.feature.auth.enterAccountName

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.AuthWithActivationCodeUseCase
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase
import com.example.zaltevio.domain.interactor.cert.VerifyNextViewState
import com.example.zaltevio.domain.interactor.user.CheckUserExistsUseCase
import com.example.zaltevio.domain.interactor.user.CreateNewDefaultNameUseCase
import com.example.zaltevio.domain.models.settings.ActiveCodeModel
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog.SuccessBindingAccountModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterNameViewModel @Inject constructor(
    private val scanQrUseCase: ScanQRUseCase,
    private val authWithActivationCodeUseCase: AuthWithActivationCodeUseCase,
    private val syncManager: SyncManager,
    private val userExistsUseCase: CheckUserExistsUseCase,
    private val createDefaultNameUseCase: CreateNewDefaultNameUseCase,
    private val checkNeedCreateCert: CheckNeedCreateCertUseCase,
    private val context: ContextResource,
) : BaseViewModel() {

    /**
     * Carries the success dialog model, posted both after a real binding and as a fallback when
     * the certificate check fails or verification is cancelled.
     */
    val userInfo = MutableLiveData<SuccessBindingAccountModel>()

    /**
     * Posted when the scanned QR says activation is required, holding the server, account and
     * device names gathered so far.
     */
    val needActivationCode = MutableLiveData<ActiveCodeModel>()

    val showBindingError = MutableLiveData<ShowErrorModel>()

    val showActiveCodeError = MutableLiveData<String>()

    val showCancelPinAlert = MutableLiveData<String>()

    fun createNewName(onSuccess: (String) -> Unit) {
        createDefaultNameUseCase.createNewDefaultName(onSuccess)
    }

    fun goBack() {
        navigator.goBackToFirstScreen()
    }

    /**
     * Starts a sync, returns to the first screen, then opens the target for the given state;
     * states not listed in the when do nothing beyond the sync and the return.
     */
    fun goToNextScreen(tt: VerifyNextViewState) {
        syncManager.runSync()
        goBack()
        when (tt) {
            VerifyNextViewState.GO_TO_DOC -> navigator.goToDocsScreen()
            VerifyNextViewState.GO_TO_CREATE_CERT -> {
                // Settings is opened before the new certificate parameters screen, so both are
                // navigated to in that order on top of the first screen.
                navigator.goToSettingsScreen()
                navigator.goToNewCertParamsScreen()
            }

            VerifyNextViewState.GO_TO_USERS -> navigator.goToMainSettingsScreen()
            VerifyNextViewState.GO_TO_CERT_LIST -> navigator.replaceCertListFragment()
            else -> {}
        }
    }

    fun goToServerChoice(nameDssUser: String) {
        viewModelScope.launch {
            // The existence check runs in the coroutine; the result is then handled on the main
            // dispatcher, where showError and navigation are called.
            val userExists = userExistsUseCase.isAccountExists(nameDssUser)
            withContext(Dispatchers.Main) {
                // Only an explicit true blocks; any other result lets the flow continue, so a name
                // is assumed free unless the use case reports it as taken.
                if (userExists == true) {
                    showError(
                        ShowErrorModel(
                            description = context.getString(
                                R.string.account_name_exists_error,
                                nameDssUser
                            )
                        )
                    )
                } else {
                    navigator.goToServerChoiceScreen(nameDssUser)
                }
            }
        }
    }

    /**
     * Same name check as goToServerChoice, but on success it opens the QR scanner, and the device
     * name is carried into the model.
     */
    fun scanQr(nameDssUser: String, deviceName: String) {
        viewModelScope.launch {
            val userExists = userExistsUseCase.isAccountExists(nameDssUser)
            withContext(Dispatchers.Main) {
                if (userExists == true) {
                    showError(
                        ShowErrorModel(
                            description = context.getString(
                                R.string.account_name_exists_error,
                                nameDssUser
                            )
                        )
                    )
                } else {
                    // Cancelling the scan has an empty handler, so the user simply stays on this
                    // screen with no message.
                    scanQrUseCase.scanQR(onSuccess = { qr ->
                        val activeCodeModel = ActiveCodeModel(
                            serverUrl = qr.data?.serviceUrl ?: "",
                            userName = nameDssUser,
                            deviceName = deviceName
                        )
                        if (qr.data!!.isActivationRequired) {
                            // Defers authentication: the observer receives the model so an
                            // activation code can be collected before auth is started.
                            needActivationCode.postValue(activeCodeModel)
                        } else {
                            startAuthWithProtectionType(activeCodeModel)
                        }
                    }, onError = { error ->
                        showError(
                            ShowErrorModel(
                                operation = context.getString(R.string.scanner_qr),
                                description = error.description
                            )
                        )
                    }, onCancel = { })
                }
            }
        }
    }

    /**
     * Every outcome path below, including both certificate check callbacks, turns progress off
     * before posting its result.
     */
    fun startAuthWithProtectionType(activeCodeModel: ActiveCodeModel) {
        showPostProgress(true)
        // On success, the returned kid and server URL feed the certificate check, whose model
        // becomes the success dialog.
        authWithActivationCodeUseCase.authWithProtectionType(activeCodeModel, onSuccess = {
            checkNeedCreateCert.checkNeedCreateCert(
                kid = it.kid,
                servicesUrl = it.serverUrl,
                onSuccess = { model ->
                    showPostProgress(false)
                    userInfo.postValue(model)
                },
                onError = {
                    showPostProgress(false)
                    userInfo.postValue(
                        SuccessBindingAccountModel(
                            description = context.getString(R.string.binding_success_description),
                            firstBtnText = context.getString(R.string.ok)
                        )
                    )
                }
            )
        }, onError = {
            showPostProgress(false)
            when (it.code) {
                // Wrong activation code
                47 -> {
                    // Only this code goes to the activation-code error field, letting the view
                    // show it next to the code input instead of as a binding failure.
                    showActiveCodeError.postValue(it.description)
                }
                // Verification was canceled: account is bound, go to the users list
                287 -> {
                    userInfo.postValue(
                        SuccessBindingAccountModel(
                            description = context.getString(R.string.binding_success_descr_verify_cancel),
                            firstBtnText = context.getString(R.string.ok),
                            isUserCancel = true,
                            nextViewStateFirstBtn = VerifyNextViewState.GO_TO_USERS
                        )
                    )
                }
                else -> {
                    // Any other code is a generic binding failure, with the operation text given a
                    // trailing period and the server's description passed through unchanged.
                    showBindingError.postValue(
                        ShowErrorModel(
                            operation = context.getString(R.string.type_name_issue) + ".",
                            description = it.description
                        )
                    )
                }
            }
        }, onCancel = {
            showPostProgress(false)
            showCancelPinAlert.postValue(context.getString(R.string.canceled_enter_pin))
        })
    }
}
