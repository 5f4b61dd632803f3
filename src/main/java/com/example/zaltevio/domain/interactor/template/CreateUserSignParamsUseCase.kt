/*
 * Contract for building user signing parameters from an account, delivering either those
 * parameters or a CommonError through separate callbacks.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.AccountModel

interface CreateUserSignParamsUseCase {
    fun createUserSignParams(account: AccountModel, onSuccess: (UserSignParams) -> Unit, onError: ((CommonError) -> Unit))
}
