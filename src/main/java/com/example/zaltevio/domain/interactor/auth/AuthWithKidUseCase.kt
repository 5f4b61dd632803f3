/*
 * Declares authentication by key identifier against a given server URL, reporting an account, an
 * error message string or cancellation.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

interface AuthWithKidUseCase {
    fun authWithKid(
        kid: String,
        serverUrl: String,
        onSuccess: (AccountModel) -> Unit,
        onError: (String) -> Unit,
        onCancel: () -> Unit
    )
}
