/*
 * Keeps only the accounts whose server URL appears in the received list of checked URLs, in their
 * original order, and hands them to onComplete; an empty URL list yields no accounts.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.settings.AccountModel

class FilterAccountsByClientSideSignatureCallback(
    private val accounts: List<AccountModel>,
    private val onComplete: (List<AccountModel>) -> Unit
) : (List<String>) -> Unit {

    override fun invoke(checkServ: List<String>) {
        val filteredAccounts = accounts.filter { account ->
            checkServ.contains(account.serverUrl)
        }
        onComplete.invoke(filteredAccounts)
    }

}
