/*
 * Contract for loading accounts from the database; failures are signalled through a callback with
 * no message.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

interface GetAccountListDbUseCase {
    fun getAccountsDB(onSuccess: (List<AccountModel>) -> Unit, onError: () -> Unit)
}
