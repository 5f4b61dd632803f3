/*
 * Chooses the next add-device step for an account already on the device by its state string:
 * "Created" goes to binding confirmation, "Installed" goes to a binding status check by kid, and
 * any other state goes to onError with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser

class AddNewDeviceExistingUser(
    private val interactor: AuthInteractor,
    private val onSuccess: onSuccess,
    private val onNeedRepeat: onNeedRepeat,
    private val onError: onError
): (DssUser)->Unit {
    override fun invoke(it: DssUser) {
        when (it.state) {
            "Created" -> {
                interactor.confirmBindingDevice(
                    user = it,
                    onSuccess = onSuccess,
                    onNeedRepeat = onNeedRepeat,
                    onError = onError
                )
            }
            "Installed" -> {
                // Only the kid and the interactor's context reach this check; the DssUser object
                // itself is not passed.
                interactor.checkStatusDeviceBinding(
                    kid = it.kid,
                    context = interactor.context,
                    onSuccess = onSuccess,
                    onNeedRepeat = onNeedRepeat,
                    onError = onError
                )
            }
            else -> {
                onError("")
            }
        }
    }

}
