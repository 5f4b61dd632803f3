/*
 * Starts adding this device to an account once a RegisterInfo is available. It searches the
 * device's account list for matching accounts. With no match it asks the server to add the device;
 * otherwise it resumes with the existing account. Each branch hands the remaining work to other
 * AddNewDevice callables, which pass the same onSuccess, onNeedRepeat and onError down the chain.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.Auth
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.auth.models.RegisterInfo

class AddNewDeviceRegister(
    private val interactor: AuthInteractor,
    private val userName: String,
    private val serverUrl: String,
    private val uid: String,
    private val onSuccess: onSuccess,
    private val onNeedRepeat: onNeedRepeat,
    private val onError: onError
): (RegisterInfo)->Unit {
    override fun invoke(it: RegisterInfo) {
        val users = Auth.getAuthList(interactor.context)
        // The match needs name, server URL and uid to agree, whatever the state.
        // Installed accounts are therefore handled as existing accounts.
        val userList = users.filter { item: DssUser ->
            item.name == userName &&
                    item.serviceUrl == serverUrl &&
                    item.uid == uid
        }

        // Example: with no stored accounts the list is empty, so a new DssUser carrying only the
        // name and server URL is sent. On success, AddNewDeviceFindUser reloads the list to locate
        // the created account.
        if (userList.isEmpty()) {
            val dssUser = DssUser()
            dssUser.name = userName
            dssUser.serviceUrl = serverUrl

            interactor.authRepository.authAddNewDevice(
                dssUser = dssUser,
                registerInfo = it,
                uid = uid,
                onSuccess = AddNewDeviceFindUser(
                    interactor = interactor,
                    userName = userName,
                    uid = uid,
                    onSuccess = onSuccess,
                    onNeedRepeat = onNeedRepeat,
                    onError = onError
                ),
                onError = AddNewDeviceLogError(
                    interactor = interactor,
                    onError = onError
                )
            )

        } else {
            // The whole match list goes to findUserNoInDB; on success, AddNewDeviceExistingUser
            // then branches on the account's state.
            interactor.findUserNoInDB(
                users = userList,
                onSuccess = AddNewDeviceExistingUser(
                    interactor = interactor,
                    onSuccess = onSuccess,
                    onNeedRepeat = onNeedRepeat,
                    onError = onError
                ),
                onError = AddNewDeviceUnknownStateError(
                    onError = onError
                )
            )
        }
    }

}
