/*
 * Binds an account to a device and then authenticates it, reporting results only through
 * callbacks. Both entry points, adding a new device or checking binding status by kid, send an
 * account in state "Active" to authAfterBindOverDevice. That method authenticates with the
 * account's kid and server URL and then runs the certificate check. An account in any other state
 * ends in onSuccess with a null model. Each failure path is turned into a CheckStatusDeviceError
 * variant, with message text taken from the shared ContextResource.
 */
package com.example.zaltevio.domain.interactor.registration

import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.AuthWithKidUseCase
import com.example.zaltevio.domain.interactor.auth.CheckStatusDeviceBindingUseCase
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import javax.inject.Inject

class BindOverDeviceInteractor @Inject constructor(
    private val checkStatusDeviceBindingUseCase: CheckStatusDeviceBindingUseCase,
    private val authWithKidUseCase: AuthWithKidUseCase,
    private val newDeviceUseCase: NewDeviceUseCase,
    private val checkNeedCreateCert: CheckNeedCreateCertUseCase,
    private val context: ContextResource,
) : AddNewDeviceAndAuthUseCase, CheckStatusDeviceAndAuthUseCase {

    /**
     * Error kinds passed to onFinish, each carrying display text in stateMsg. NeedRepeat carries a
     * kid only when it comes from addNewDeviceAndAuth; checkStatusDeviceAndAuth always passes
     * null.
     */
    sealed class CheckStatusDeviceError(val stateMsg: String) {
        class NeedRepeat(stateMsg: String, val kid: String?) : CheckStatusDeviceError(stateMsg)
        class BindError(stateMsg: String) : CheckStatusDeviceError(stateMsg)
        class Error(stateMsg: String) : CheckStatusDeviceError(stateMsg)
        class Cancel(stateMsg: String) : CheckStatusDeviceError(stateMsg)
    }

    override fun addNewDeviceAndAuth(
        name: String,
        uid: String,
        serverUrl: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit,
        onFinish: (CheckStatusDeviceError) -> Unit,
    ) {
        // The trailing lambdas are, in order, the account result, the repeat-needed case and the
        // error case.
        newDeviceUseCase.addNewDevice(name, uid, serverUrl, { account ->
            if (account.state == "Active") {
                authAfterBindOverDevice(
                    kid = account.kid,
                    serverUrl = account.serverUrl,
                    onSuccess = { onSuccess.invoke(it) },
                    onFinish = { onFinish.invoke(it) }
                )
            } else {
                onSuccess.invoke(null)
            }
        }, {
            // The value handed to the repeat callback is kept as NeedRepeat's kid for a later
            // retry.
            onFinish(
                CheckStatusDeviceError.NeedRepeat(
                    context.getString(R.string.account_need_repeat),
                    it
                )
            )
        }, {
            onFinish(CheckStatusDeviceError.Error(it))
        })
    }

    private fun authAfterBindOverDevice(
        kid: String,
        serverUrl: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit,
        onFinish: (CheckStatusDeviceError) -> Unit
    ) {
        // The callbacks are, in order, auth success, bind failure with a message, and
        // cancellation.
        authWithKidUseCase.authWithKid(kid, serverUrl, {
            // The certificate check runs only after authentication succeeds, and its model is
            // passed straight to onSuccess.
            checkNeedCreateCert.checkNeedCreateCert(kid, serverUrl, { success ->
                onSuccess.invoke(success)
            }, {
                // A failed certificate check still reports the binding as done
                onSuccess.invoke(
                    SuccessBindingAccountDialog.SuccessBindingAccountModel(
                        firstBtnText = context.getString(R.string.ok),
                    )
                )
            })
        }, {
            onFinish(CheckStatusDeviceError.BindError(it))
        }, {
            // Cancellation always reports the fixed canceled_enter_pin text as its message.
            onFinish(
                CheckStatusDeviceError.Cancel(context.getString(R.string.canceled_enter_pin))
            )
        })
    }

    override fun checkStatusDeviceAndAuth(
        kid: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit,
        onFinish: (CheckStatusDeviceError) -> Unit
    ) {
        checkStatusDeviceBindingUseCase.checkStatusDeviceBinding(
            kid,
            context, { account ->
                if (account.state == "Active") {
                    authAfterBindOverDevice(
                        kid = account.kid,
                        serverUrl = account.serverUrl,
                        onSuccess = { onSuccess.invoke(it) },
                        onFinish = { onFinish.invoke(it) }
                    )
                } else {
                    onSuccess.invoke(null)
                }
            },
            {
                // A repeat from the status check has no kid, unlike the repeat from
                // addNewDeviceAndAuth.
                onFinish(
                    CheckStatusDeviceError.NeedRepeat(
                        context.getString(R.string.account_need_repeat),
                        null
                    )
                )
            },
            {
                onFinish(CheckStatusDeviceError.Error(it))
            })
    }

}
