/*
 * Runs after the server accepts the new device. It ignores the string it receives, reloads the
 * device's account list and hands any freshly created match to interactor.findUserNoInDB, which
 * leads either to binding confirmation or to an empty-message error.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.Auth

class AddNewDeviceFindUser(
    private val interactor: AuthInteractor,
    private val userName: String,
    private val uid: String,
    private val onSuccess: onSuccess,
    private val onNeedRepeat: onNeedRepeat,
    private val onError: onError
): (String)->Unit {
    override fun invoke(it: String) {
        val users = Auth.getAuthList(interactor.context)
        // The server URL is not compared here, and the state must be "Created".
        val userList = users.filter { item ->
            item.name == userName &&
                    item.uid == uid &&
                    item.state == "Created"
        }
        interactor.findUserNoInDB(
            users = userList,
            onSuccess = AddNewDeviceBindingConfirm(
                interactor = interactor,
                onSuccess = onSuccess,
                onNeedRepeat = onNeedRepeat,
                onError = onError
            ),
            onError = AddNewDeviceNoUserError(
                onError = onError
            )
        )
    }

}
