/*
 * Turns a scanned QR payload into a device-binding request and reports the result to the screen
 * through LiveData fields. onGetInfo parses the payload, blocks further scans and starts
 * addNewDeviceAndAuth with two shared callbacks. repeatCheckStatus reuses the same callbacks with
 * the kid saved from an earlier NeedRepeat result, so it is meant to run after one. goToNextScreen
 * starts a sync and rewinds navigation before it opens the chosen destination.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner

import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.app.utils.jsonStringToMap
import com.example.zaltevio.domain.interactor.cert.VerifyNextViewState
import com.example.zaltevio.domain.interactor.registration.AddNewDeviceAndAuthUseCase
import com.example.zaltevio.domain.interactor.registration.BindOverDeviceInteractor.CheckStatusDeviceError
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog.SuccessBindingAccountModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class QrCodeScannerViewModel @Inject constructor(
    private val addNewDeviceAndAuthUseCase: AddNewDeviceAndAuthUseCase,
    private val checkStatusDeviceAndAuthUseCase: CheckStatusDeviceAndAuthUseCase,
    private val syncManager: SyncManager,
    private val context: ContextResource
) : BaseViewModel() {

    val needRepeat = MutableLiveData<String>()
    val showWarning = MutableLiveData<String>()
    val userInfo = MutableLiveData<SuccessBindingAccountModel>()
    val showBindingError = MutableLiveData<ShowErrorModel>()
    val showCancelPinAlert = MutableLiveData<String>()

    private var isNeedScan = true
    private var kid = ""

    /**
     * Shared success callback. A non-null model is published to userInfo for the screen to show.
     * With null there is nothing to show, so the user is sent to settings instead.
     */
    private val onSuccessFun: (SuccessBindingAccountModel?) -> Unit = { userInfo ->
        showPostProgress(false)
        when {
            userInfo != null -> {
                this.userInfo.setValue(userInfo)
            }
            else -> {
                navigator.goToSettingsScreen()
            }
        }
    }
    /**
     * Shared failure callback, used by both use cases, that maps each CheckStatusDeviceError kind
     * to one UI reaction.
     */
    private val onFinishFun: (CheckStatusDeviceError) -> Unit = { status ->
        showPostProgress(false)
        when (status) {
            is CheckStatusDeviceError.NeedRepeat -> {
                // If a NeedRepeat has no kid, the stored kid is kept, so repeatCheckStatus still
                // has an id to poll with.
                status.kid?.let {
                    kid = it
                }

                this.needRepeat.setData(status.stateMsg)
            }
            is CheckStatusDeviceError.Error -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.check_status_for_new_devices),
                        status.stateMsg
                    )
                )
                // Only the generic Error closes the screen. BindError and Cancel keep it open for
                // their own alerts.
                onBackPressed()
            }
            is CheckStatusDeviceError.BindError -> {
                showBindingError.setData(
                    ShowErrorModel(
                        context.getString(R.string.auth_from_mob_devices),
                        status.stateMsg
                    )
                )
            }
            is CheckStatusDeviceError.Cancel -> {
                showCancelPinAlert.setData(status.stateMsg)
            }
        }
    }

    fun goBack() {
        navigator.goBackToFirstScreen()
    }

    fun goToNextScreen(nextView: VerifyNextViewState) {
        syncManager.runSync()
        // The app goes back to the first screen before the switch, so each destination opens on
        // top of it rather than on top of the scanner.
        goBack()
        when (nextView) {
            VerifyNextViewState.GO_TO_DOC -> {
                navigator.goToDocsScreen()
            }
            VerifyNextViewState.GO_TO_CREATE_CERT -> {
                navigator.goToSettingsScreen()
                navigator.goToNewCertParamsScreen()
            }
            VerifyNextViewState.GO_TO_CERT_LIST -> {
                navigator.replaceCertListFragment()
            }
            VerifyNextViewState.GO_TO_USERS -> {
                navigator.goToMainSettingsScreen()
            }
        }
    }

    fun onGetInfo(info: String) {
        // Frames that carry the no-QR marker are skipped. Once a valid code has been sent,
        // isNeedScan stays false, so later frames do nothing.
        if (isNeedScan && info != "NoQRinFrame") {
            val qrCodeInfo: Map<String, String?> = jsonStringToMap(info)
            val name = qrCodeInfo["name"]
            val uid = qrCodeInfo["uid"]
            val url = qrCodeInfo["service_url"]
            // All three fields must be present and the URL non-empty. The non-empty check also
            // keeps last() below from throwing.
            if (name != null && uid != null && url != null && url.isNotEmpty()) {
                var urlCorrect = url
                // Adds a missing trailing slash, so "abc" becomes "abc/" while "abc/" stays
                // unchanged.
                if (url.last() != '/') {
                    urlCorrect += '/'
                }
                // This is cleared before the async call, so frames that arrive while the request
                // runs cannot start a second binding.
                isNeedScan = false
                showPostProgress(true)
                addNewDeviceAndAuthUseCase.addNewDeviceAndAuth(name, uid, urlCorrect, onSuccessFun, onFinishFun)
            } else {
                showWarning.setData(context.getString(R.string.error_incorrect_qr))
            }
        }
    }

    fun repeatCheckStatus() {
        checkStatusDeviceAndAuthUseCase.checkStatusDeviceAndAuth(kid, onSuccessFun, onFinishFun)
    }
}
