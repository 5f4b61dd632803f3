/*
 * Contract for fetching only active accounts, with an error callback that carries no details.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

interface GetOnlyActiveAccountUseCase {
    fun getOnlyActiveAccount(onSuccess: (List<AccountModel>) -> Unit, onError: () -> Unit)
}
