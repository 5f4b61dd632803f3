/*
 * Once the user's DeviceInfo arrives, loads the stored account list and hands it to a confirm
 * handler that carries the device, kid and both callbacks.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.policy.models.DeviceInfo
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

class ConfirmUserDeviceCallback(
    private val interactor: AuthInteractor,
    private val onError: (CommonError) -> Unit,
    private val onSuccess: (AccountModel) -> Unit,
    private val kid: String
) : (DeviceInfo) -> Unit {
    override fun invoke(device: DeviceInfo) {
        // A failed account-list read goes to the missing-account handler rather than straight to
        // onError.
        interactor.getAccountListDb.getAccountsDB(
            onSuccess = ConfirmUserDevicesHandler(
                onError,
                interactor,
                device,
                onSuccess,
                kid
            ),
            onError = ConfirmUserMissingAccountHandler(onError, interactor)
        )
    }
}
