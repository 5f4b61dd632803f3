/*
 * Contract for checking a device's binding by kid and then authenticating, with results and errors
 * delivered through callbacks.
 */
package com.example.zaltevio.domain.interactor.registration

import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog

interface CheckStatusDeviceAndAuthUseCase {
    fun checkStatusDeviceAndAuth(
        kid: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel?) -> Unit,
        onFinish: (BindOverDeviceInteractor.CheckStatusDeviceError) -> Unit,
    )
}
