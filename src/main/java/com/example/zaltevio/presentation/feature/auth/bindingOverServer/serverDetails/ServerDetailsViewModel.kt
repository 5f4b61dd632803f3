/*
 * Runs the server-details step of binding a device over a server. goNext first asks AuthInteractor
 * whether the URL accepts device binding, and only if it does calls auth, which signs in by user
 * name through AuthWithUserNameUseCase. A failed availability check goes to the shared showError
 * from BaseViewModel. Sign-in failures and a cancelled PIN entry are posted to this class's own
 * LiveData fields, so the screen can handle them separately. A successful sign-in leaves the new
 * account's details open above settings.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverDetails

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.AuthInteractor
import com.example.zaltevio.domain.interactor.auth.AuthWithUserNameUseCase
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class ServerDetailsViewModel @Inject constructor (
    private val authInteractor: AuthInteractor,
    private val authWithUserNameUseCase: AuthWithUserNameUseCase
): BaseViewModel() {

    /**
     * Receives the titled error for a failed sign-in; errors from the availability check are not
     * posted here.
     */
    val showBindingError = MutableLiveData<ShowErrorModel>()
    /**
     * Receives the text shown when PIN entry is cancelled during sign-in.
     */
    val showCancelPinAlert = MutableLiveData<String>()

    fun goNext(serverUrl: String, nameUser: String, context: Context) {
        // Every callback hides the indicator again, and auth is started only after it is hidden
        // and never shows it itself.
        showPostProgress(true)
        authInteractor.checkServerAvailableForDeviceBinding(
            serverUrl,
            onSuccess = { isServerAvailable ->
                showPostProgress(false)
                if(isServerAvailable) {
                    Log.d("myTag", "ServerDetailsViewModel goNext")
                    auth(
                        context = context,
                        userName = nameUser,
                        serverUrl = serverUrl
                    )
                } else {
                    val title = context.getString(R.string.check_ser_for_device_binding)
                    val message =
                        context.getString(R.string.server_self_registration_unavailable)
                    showError(ShowErrorModel(title, message))
                }
            },
            onError = { message ->
                showPostProgress(false)
                val title = context.getString(R.string.check_ser_for_device_binding)
                showError(ShowErrorModel(title, message))
            }
        )
    }

    fun auth(context: Context, userName: String, serverUrl: String) {
        authWithUserNameUseCase.authWithUserName(
            serverUrl = serverUrl,
            userName = userName,
            onSuccess = { account: AccountModel ->
                showPostProgress(false)
                navigator.goBackToFirstScreen()
                navigator.goToSettingsScreen()
                navigator.gotoAccountDetails(account.kid)
            },
            onError = { errorMessage: CommonError ->
                showPostProgress(false)
                val title = context.getString(R.string.auth_with_user_name)
                setData(showBindingError, ShowErrorModel(title, errorMessage.description))
            },
            onCancel = {
                showPostProgress(false)
                setData(showCancelPinAlert, context.getString(R.string.canceled_enter_pin))
            }
        )
    }
}
