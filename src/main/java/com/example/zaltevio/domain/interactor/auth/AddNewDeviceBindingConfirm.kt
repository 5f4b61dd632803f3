/*
 * Lets a DssUser lookup go straight on to binding confirmation: invoke passes the given user
 * unchanged, with the three stored callbacks, to interactor.confirmBindingDevice.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser

class AddNewDeviceBindingConfirm(
    private val interactor: AuthInteractor,
    private val onSuccess: onSuccess,
    private val onNeedRepeat: onNeedRepeat,
    private val onError: onError
): (DssUser)->Unit {
    override fun invoke(it: DssUser) {
        interactor.confirmBindingDevice(
            user = it,
            onSuccess = onSuccess,
            onNeedRepeat = onNeedRepeat,
            onError = onError
        )
    }

}
