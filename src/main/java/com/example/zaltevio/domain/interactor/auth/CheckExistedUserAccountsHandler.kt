/*
 * Checks a fetched account list for another active account with the same uid before continuing.
 * With no such account it calls onSuccess. Otherwise it reports an error naming the existing
 * account, and when kid is non-empty it first detaches the device for kid.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.settings.AccountModel

class CheckExistedUserAccountsHandler(
    val kid: String,
    val interactor: AuthInteractor,
    val onError: (String) -> Unit,
    val onSuccess: () -> Unit,
    val uid: String
) : (List<AccountModel>) -> Unit {
    override fun invoke(accounts: List<AccountModel>) {
        val existedAccount =
            accounts.firstOrNull { it.uid == uid && it.state != "Inactive" && it.kid != kid }
        if (existedAccount != null) {
            if (kid.isNotEmpty()) {
                // Both detach outcomes end in the same error; detaching never leads to onSuccess.
                interactor.detachUserDeviceUseCase.detachUserDevice(
                    kid = kid,
                    onSuccess = CheckExistedUserDetachSuccessCallback(
                        onError,
                        interactor,
                        existedAccount
                    ),
                    onError = CheckExistedUserDetachErrorHandler(onError, interactor, existedAccount)
                )
            } else {
                val error =
                    interactor.context.getString(R.string.error_exist_user, existedAccount.name)
                onError(error)
            }
        } else {
            onSuccess.invoke()
        }
    }
}
