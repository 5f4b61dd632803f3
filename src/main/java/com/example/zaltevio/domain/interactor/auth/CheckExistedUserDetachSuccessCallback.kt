/*
 * Detach success callback that still reports failure: it formats the existing-user error with
 * existedAccount's name and passes it to onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.settings.AccountModel

class CheckExistedUserDetachSuccessCallback(
    val onError: (String) -> Unit,
    val interactor: AuthInteractor,
    val existedAccount: AccountModel
) : () -> Unit {
    override fun invoke() {
        val error = interactor.context.getString(R.string.error_exist_user, existedAccount.name)
        onError(error)
    }
}
