/*
 * Contract for fetching accounts that match a user filter; the error callback carries no message
 * or details.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

interface GetAccountByUserFilterUseCase {
    fun getAccountByUserFilter(onSuccess: (List<AccountModel>) -> Unit, onError: () -> Unit)
}
