/*
 * Declares authentication from an activation code model, reporting the resulting account, a
 * CommonError or a cancellation through separate callbacks.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.ActiveCodeModel

interface AuthWithActivationCodeUseCase {
    fun authWithProtectionType(
        active: ActiveCodeModel,
        onSuccess: (AccountModel) -> Unit,
        onError: (CommonError) -> Unit,
        onCancel: () -> Unit
    )
}
