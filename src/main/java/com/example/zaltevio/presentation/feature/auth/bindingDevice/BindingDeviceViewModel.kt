/*
 * Drives the device-binding screen. It either routes to the QR scanner, help, QR binding or server
 * binding, or, for a known account, binds the device on that account's server. Server binding runs
 * three asynchronous steps in order: an availability check, then initUser, then confirmUser.
 * Progress is shown at the start and hidden in each terminal callback. Availability failures go to
 * showError, init and confirm failures to showBindingError, and a cancelled PIN entry to
 * showCancelPinAlert.
 */
package com.example.zaltevio.presentation.feature.auth.bindingDevice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.AuthInteractor
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class BindingDeviceViewModel @Inject constructor(private val authInteractor: AuthInteractor) :
    BaseViewModel() {

    /**
     * Set with the cancelled-PIN message when initUser reports cancellation.
     */
    val showCancelPinAlert = MutableLiveData<String>()
    /**
     * Carries title and description failures from initUser or confirmUser only. Failures of the
     * availability check are passed to showError instead.
     */
    val showBindingError = MutableLiveData<ShowErrorModel>()

    fun goToBindOverDevice() {
        navigator.goToQrCodeScannerScreen()
    }

    fun goToHelpFragment() {
        navigator.goToHelpFragment()
    }

    fun gotoBindOverQr(accountModel: AccountModel?) {
        navigator.bindOverQr(accountModel)
    }

    /**
     * A null account skips all checks and simply opens the bindOverServer route. A non-null
     * account is bound directly, using its name, serverUrl and kid. The context is used only to
     * resolve message strings.
     */
    fun gotoBindOverServer(context: Context, accountModel: AccountModel?) {
        if (accountModel != null) {
            showPostProgress(true)
            // The first callback gets a boolean answer. The second gets a failure whose value
            // becomes the error description.
            authInteractor.checkServerAvailableForDeviceBinding(
                accountModel.serverUrl,
                { serverAvailable ->
                    if (serverAvailable) {
                        // The server allows binding, so progress stays visible while the init and
                        // confirm steps run.
                        initUserServer(
                            accountModel.name,
                            accountModel.serverUrl,
                            accountModel.kid,
                            context
                        )
                    } else {
                        // The server answered but does not allow self-registration, so progress is
                        // hidden and a fixed title and description are shown.
                        showPostProgress(false)
                        val title = context.getString(R.string.check_ser_for_device_binding)
                        val description =
                            context.getString(R.string.server_self_registration_unavailable)
                        showError(
                            ShowErrorModel(
                                title,
                                description
                            )
                        )
                    }
                },
                {
                    showPostProgress(false)
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.check_ser_for_device_binding),
                            it
                        )
                    )
                })
        } else {
            navigator.bindOverServer()
        }
    }

    /**
     * Returns without calling the interactor when serverUrl is null.
     */
    private fun initUserServer(name: String?, serverUrl: String?, byKid: String?, context: Context) {
        if (serverUrl == null) return
        // A null name is sent as an empty string, and key protection is always NO_PROTECTION. The
        // kid returned on success is what confirmUser receives.
        authInteractor.initUser(
            nameUser = name.orEmpty(),
            serverUrl = serverUrl,
            protectionType = Constants.KeyProtectionType.NO_PROTECTION,
            byKid = byKid,
            onSuccess = { kid ->
                authInteractor.confirmUser(
                    kid,
                    {
                        showPostProgress(false)
                        // Binding is confirmed, so the screen is left by going back one fragment.
                        navigator.onBackFragment()
                    },
                    {
                        showPostProgress(false)
                        showBindingError.setData(
                            ShowErrorModel(
                                context.getString(R.string.confirm_user),
                                it.description
                            )
                        )
                    })
            },
            onCancel = {
                showPostProgress(false)
                showCancelPinAlert.setData(context.getString(R.string.canceled_enter_pin))
            },
            onError = {
                showPostProgress(false)
                showBindingError.setData(
                    ShowErrorModel(
                        context.getString(R.string.init_user),
                        it.description
                    )
                )
            })
    }
}
