/*
 * Receives the chosen key protection type and asks the interactor to change protection for account
 * kid. Success and cancel pass straight through, and onError is wrapped so the SDK's string
 * message is dropped.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants

class ChangeProtectionTypeHandler(
    val interactor: AuthInteractor,
    val kid: String,
    val onSuccess: () -> Unit,
    val onCancel: () -> Unit,
    val onError: () -> Unit
) : (Constants.KeyProtectionType) -> Unit {
    override fun invoke(protectionType: Constants.KeyProtectionType) {
        interactor.changePassAuth(
            kid, protectionType,
            onSuccess = onSuccess,
            onCancel = onCancel,
            onError = ChangeProtectionErrorStringHandler(onError)
        )
    }
}
