/*
 * Declares verification of an existing account, returning an AccountModel or a CommonError, with
 * no cancel callback.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

interface VerifyUserUseCase {
    fun verifyUser(
        user: AccountModel,
        onSuccess: (AccountModel) -> Unit,
        onError: (CommonError) -> Unit
    )
}
