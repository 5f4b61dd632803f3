/*
 * Binds a user account to this device after a QR scan and reports each outcome to the screen
 * through the LiveData fields. scanQR runs the scanner and passes the scanned type to showSuccess.
 * initUser creates a key, confirms it and stores the returned account. It then either verifies at
 * once or raises showNeedStepsAlert, after which changeProtection applies the chosen protection
 * and runs the same verify step. Every error and cancel callback turns the progress indicator off
 * before publishing its result.
 */
package com.example.zaltevio.presentation.feature.auth.overQR

import androidx.lifecycle.MutableLiveData
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.compileDeviceName
import com.example.zaltevio.app.utils.getProtectionTypeByTitle
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase
import com.example.zaltevio.domain.interactor.auth.KinitUserUseCase
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class ScanQRViewModel @Inject constructor(
    private val scanQRUseCase: ScanQRUseCase,
    private val verifyUserUseCase: VerifyUserUseCase,
    private val confirmUserUseCase: ConfirmUserUseCase,
    private val kinitUserUseCase: KinitUserUseCase,
    private val changePassAuthUseCase: ChangePassAuthUseCase,
    private val context: ContextResource
) : BaseViewModel() {
    /**
     * Set to true only when verify succeeds, so it marks the end of either binding path.
     */
    val successBinding = MutableLiveData<Boolean>()
    /**
     * Holds an empty string when the flow first asks for a code, and the incorrect-code message
     * when a code was already supplied and rejected.
     */
    val needActivationCode = MutableLiveData<String>()
    val showBindingError = MutableLiveData<ShowErrorModel>()
    val showCancelPinAlert = MutableLiveData<String>()
    /**
     * Raised when confirmation succeeds but a protection other than none was requested;
     * verification waits for changeProtection.
     */
    val showNeedStepsAlert = MutableLiveData<Boolean>()

    /**
     * Filled by the confirm step in initUser and read by changeProtection and
     * goBackToAccountDetails. While it is null, changeProtection does nothing and
     * goBackToAccountDetails only navigates back.
     */
    private var account: AccountModel? = null

    fun scanQR() {
        showPostProgress(true)
        scanQRUseCase.scanQR(
            onSuccess = {
                showSuccess(it.type)
            },
            onError = {
                showPostProgress(false)
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.scanner_qr),
                        description = it.description,
                    )
                )
            },
            onCancel = {
                showPostProgress(false)
                onBackPressed()
            },
        )
    }

    /**
     * Always pops back first; the account details screen opens only when both the account and its
     * kid are non-null.
     */
    fun goBackToAccountDetails() {
        navigator.onBackThreeFragment()
        account?.also {
            it.kid?.let { kid -> navigator.gotoAccountDetails(kid) }
        }
    }

    fun initUser(
        nameDssUser: String,
        accountUid: String? = null,
        byKid: String? = null,
        protectionType: String,
        activationCode: String? = null
    ) {
        // The key is always created unprotected; any other protection type is applied in a later step.
        kinitUserUseCase.kinitUser(
            nameUser = nameDssUser,
            deviceName = context.compileDeviceName(),
            protectionType = Constants.KeyProtectionType.NO_PROTECTION,
            activationCode = activationCode,
            byKid = byKid,
            uid = accountUid,
            onSuccess = {
                confirmUserUseCase.confirmUser(
                    kid = it,
                    onSuccess = {
                        account = it
                        if (protectionType != Constants.KeyProtectionType.NO_PROTECTION.title) {
                            // Progress stays on here because the flow is not finished; it
                            // continues when the screen calls changeProtection with the same
                            // protection.
                            showNeedStepsAlert.value = true
                        } else {
                            // With no extra protection the confirmed account goes straight to
                            // verification.
                            verify(it)
                        }
                    },
                    onError = {
                        showPostProgress(false)
                        showBindingError.setData(
                            ShowErrorModel(
                                operation = context.getString(R.string.scanner_qr),
                                description = it.description
                            )
                        )
                    }
                )
            },
            onCancel = {
                showPostProgress(false)
                showCancelPinAlert.setData(context.getString(R.string.canceled_enter_pin))
            },
            onNeedActivationCode = {
                showPostProgress(false)
                needActivationCode.setData(activationCode?.let {
                    // If the first attempt passes activationCode = null, the view receives an
                    // empty string. If a retry passes a code and it is refused, the view receives
                    // the incorrect-code message instead.
                    context.getString(R.string.error_incorrect_activation_code)
                } ?: "")
            },
            onError = {
                showPostProgress(false)
                showBindingError.setData(
                    ShowErrorModel(
                        operation = context.getString(R.string.scanner_qr),
                        description = it
                    )
                )
            }
        )
    }

    /**
     * Expects a protection title, the same form initUser compares against, and converts it with
     * getProtectionTypeByTitle. It depends on initUser having stored the account first; otherwise
     * the call is ignored without any callback.
     */
    fun changeProtection(protectionType: String) {
        account?.let { acc ->
            changePassAuthUseCase.changePassAuth(
                kid = acc.kid,
                protectionType = getProtectionTypeByTitle(protectionType),
                onSuccess = { verify(acc) },
                onCancel = {
                    showPostProgress(false)
                    showCancelPinAlert.setData(context.getString(R.string.canceled_enter_pin))
                },
                onError = {
                    showPostProgress(false)
                    showBindingError.setData(
                        ShowErrorModel(
                            operation = context.getString(R.string.scanner_qr),
                            description = it
                        )
                    )
                }
            )
        }
    }

    /**
     * Final step shared by the unprotected path in initUser and by changeProtection. Only here is
     * successBinding published and progress cleared after a successful binding.
     */
    private fun verify(accountModel: AccountModel) {
        verifyUserUseCase.verifyUser(
            user = accountModel,
            onSuccess = {
                successBinding.setData(true)
                showPostProgress(false)
            },
            onError = {
                showPostProgress(false)
                showBindingError.setData(
                    ShowErrorModel(
                        operation = context.getString(R.string.scanner_qr),
                        description = it.description
                    )
                )
            }
        )
    }
}
