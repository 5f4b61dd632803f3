/*
 * Declares a contract for registering a device by name and uid against a server URL, with results
 * delivered through callbacks.
 */
package com.example.zaltevio.domain.interactor.registration

import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog

interface AddNewDeviceAndAuthUseCase {
    /**
     * onSuccess may receive null, and failures arrive through onFinish as an error value.
     */
    fun addNewDeviceAndAuth(
        name: String,
        uid: String, serverUrl: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit,
        onFinish: (BindOverDeviceInteractor.CheckStatusDeviceError) -> Unit
    )
}
