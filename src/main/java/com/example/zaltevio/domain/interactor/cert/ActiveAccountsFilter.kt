/*
 * Hands onSuccess only the accounts whose state is outside getAccountActualStates() and whose
 * errorState is neither blocked nor authentication-off.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.utils.getAccountActualStates
import com.example.zaltevio.domain.models.settings.AccountModel

class ActiveAccountsFilter( private val onSuccess: (List<AccountModel>) -> Unit) : (List<AccountModel>) -> Unit {
    override fun invoke(accountModels: List<AccountModel>) {
        onSuccess(
            accountModels.filter {
                // An account is dropped if any one of the three checks fails; an empty input still
                // reaches onSuccess as an empty list.
                it.state !in getAccountActualStates() &&
                        it.errorState != "ERROR_STATE_BLOCKED" &&
                        it.errorState != "ERROR_STATE_AUTHENTICATION_OFF"
            }
        )
    }
}
