/*
 * Declares a confirmation step for the account identified by kid, yielding an AccountModel or a
 * CommonError, with no cancel callback.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

interface ConfirmUserUseCase {
    fun confirmUser(
        kid: String,
        onSuccess: (AccountModel) -> Unit,
        onError: (CommonError) -> Unit
    )
}
