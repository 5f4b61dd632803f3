/*
 * Continues registration once a key protection type is chosen. It copies the ActiveCodeModel with
 * that type set and calls interactor.registrationOnTheServer. Success is routed through
 * AuthWithProtectionSuccess, and onError and onCancel are passed straight through.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.domain.models.settings.ActiveCodeModel

class AuthWithProtectionType(
    private val active: ActiveCodeModel,
    private val interactor: AuthInteractor,
    private val onError: onCommonError,
    private val onCancel: onCancel,
    private val onSuccess: onSuccess,
): (Constants.KeyProtectionType)->Unit {
    override fun invoke(it: Constants.KeyProtectionType) {
        interactor.registrationOnTheServer(
            active.copy(protectionType = it),
            AuthWithProtectionSuccess(
                onSuccess = onSuccess
            ),
            onError,
            onCancel
        )
    }

}
