/*
 * A callback that keeps only the accounts whose state is in setOfState and whose errorState is
 * neither blocked nor authentication-off, then passes the result to onSuccess.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

class FilterAccountByStateCallback(
    private val onSuccess: (List<AccountModel>) -> Unit,
    private val setOfState: Set<String>
) : (List<AccountModel>) -> Unit {
    override fun invoke(allUsers: List<AccountModel>) {
        onSuccess(
            allUsers.filter { account ->
                account.state in setOfState && account.errorState !in setOf(
                    "ERROR_STATE_BLOCKED",
                    "ERROR_STATE_AUTHENTICATION_OFF"
                )
            }
        )
    }
}
