/*
 * Compares the uid returned for an account with the stored one. A match reports success; a
 * mismatch deletes the stored account by kid.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

class CheckAccountUpdateUidHandler(
    val accountModel: AccountModel,
    val interactor: AuthInteractor,
    val onSuccess: () -> Unit,
    val onError: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(uid: String) {
        if (accountModel.uid != uid) {
            // On mismatch onSuccess is never called; once deletion succeeds, onError receives an
            // empty message.
            interactor.deleteOneAccountUseCase.deleteOneAccount(
                accountModel.kid,
                onSuccess = CheckAccountUpdateEmptyErrorCallback(onError)
            )
        } else {
            onSuccess()
        }
    }
}
