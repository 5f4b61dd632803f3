/*
 * Declares authentication by user name against a server URL. Results arrive through callbacks, and
 * failures are carried as a CommonError rather than a string.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

interface AuthWithUserNameUseCase {
    fun authWithUserName(
        serverUrl: String,
        userName: String,
        onSuccess: (AccountModel) -> Unit,
        onError: (CommonError) -> Unit,
        onCancel: () -> Unit
    )
}
