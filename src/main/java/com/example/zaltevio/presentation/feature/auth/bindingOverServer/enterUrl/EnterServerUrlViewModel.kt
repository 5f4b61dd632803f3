/*
 * Checks a server for device binding and then authenticates a user on it, reporting results
 * through LiveData for the fragment to observe. goNext normalises the URL, turns progress on and
 * asks authInteractor whether the server allows binding. Only a true answer leads to auth, which
 * calls authWithUserNameUseCase. Every callback path turns progress off again, so auth relies on
 * its caller having turned it on.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.AuthInteractor
import com.example.zaltevio.domain.interactor.auth.AuthWithUserNameUseCase
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData

import javax.inject.Inject

class EnterServerUrlViewModel @Inject constructor(
    val authInteractor: AuthInteractor,
    val authWithUserNameUseCase: AuthWithUserNameUseCase
) : BaseViewModel() {

    val showBindingError = MutableLiveData<ShowErrorModel>()
    val showCancelPinAlert = MutableLiveData<String>()

    /**
     * On success the navigator calls run in this order: back to the first screen, then settings,
     * then account details for account.kid. Failures go to showBindingError, and a cancelled PIN
     * entry goes to showCancelPinAlert.
     */
    fun auth(context: Context, userName: String, serverUrl: String) {
        authWithUserNameUseCase.authWithUserName(
            serverUrl = serverUrl,
            userName = userName,
            onSuccess = { account ->
                //все прошло успешно переходим дальше
                showPostProgress(false)
                navigator.goBackToFirstScreen()
                navigator.goToSettingsScreen()
                navigator.gotoAccountDetails(account.kid)
            },
            onError = {
                showPostProgress(false)
                showBindingError.setData(
                    ShowErrorModel(
                        context.getString(R.string.auth_with_user_name),
                        it.description
                    )
                )
            },
            onCancel = {
                showPostProgress(false)
                showCancelPinAlert.setData(context.getString(R.string.canceled_enter_pin))
            }
        )
    }

    fun goNext(serverUrl: String, nameUser: String, context: Context) {

        val myUrl = if (serverUrl.last() != '/') {
            serverUrl + "/"
        } else {
            serverUrl
        }

        Log.e("URL", myUrl)

        // проверяем сервер на доступность для регистрации пользователя
        showPostProgress(true)
        // A false result and an error both end with progress off and an error sent through
        // showError rather than showBindingError.
        authInteractor.checkServerAvailableForDeviceBinding(myUrl,
            onSuccess = {
                if (it) {
                    Log.d("myTag", "EnterServerUrlViewModel goNext")
                    auth(context, nameUser, myUrl)
                } else {
                    showPostProgress(false)
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.check_ser_for_device_binding),
                            context.getString(R.string.server_self_registration_unavailable)
                        )
                    )
                }
            },
            onError = {
                showPostProgress(false)
                showError(ShowErrorModel(context.getString(R.string.check_ser_for_device_binding), it))
            }
        )
    }
}
