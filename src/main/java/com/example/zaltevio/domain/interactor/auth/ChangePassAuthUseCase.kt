/*
 * Declares an operation on the key named by kid with a target KeyProtectionType, ending in
 * success, cancel or error-message callbacks.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants

interface ChangePassAuthUseCase {
    fun changePassAuth(
        kid: String,
        protectionType: Constants.KeyProtectionType,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onError: (String) -> Unit
    )
}
