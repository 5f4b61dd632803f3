/*
 * Passes the received accounts to onSuccess, substituting emptyList() for an empty list and
 * passing a non-empty one through unchanged.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.settings.AccountModel

class GetAllFilterUserCallback(
    private val onSuccess: (List<AccountModel>) -> Unit
) : (List<AccountModel>) -> Unit {

    override fun invoke(accountModels: List<AccountModel>) {
        onSuccess.invoke(if (accountModels.isEmpty()) emptyList() else accountModels)
    }

}
