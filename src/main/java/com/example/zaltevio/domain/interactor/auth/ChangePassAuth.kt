/*
 * Calls onSuccess first, then saves the given protection type for the kid through
 * setProtectionTypeDBUseCase, so callers are notified before the save is even requested.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants

class ChangePassAuth (
    private val onSuccess: () -> Unit,
    private val interactor: AuthInteractor,
    private val kid: String,
    private val protection: Constants.KeyProtectionType
): ()->Unit {
    override fun invoke() {
        onSuccess()
        interactor.setProtectionTypeDBUseCase.setProtectionTypeDB(kid, protection)
    }

}
