/*
 * Detach failure handler that ignores the SDK message and reports the localized existing-user
 * error, built from existedAccount's name, through onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.settings.AccountModel

class CheckExistedUserDetachErrorHandler(
    val onError: (String) -> Unit,
    val interactor: AuthInteractor,
    val existedAccount: AccountModel
) : (String) -> Unit {
    override fun invoke(message: String) {
        val error = interactor.context.getString(R.string.error_exist_user, existedAccount.name)
        onError(error)
    }
}
