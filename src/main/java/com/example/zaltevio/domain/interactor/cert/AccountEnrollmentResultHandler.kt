/*
 * Keeps an account in filterAccounts when its enrollment check returned true, then advances the
 * shared index and either delivers the filtered list to onSuccess or asks the interactor to check
 * the next account.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

internal class AccountEnrollmentResultHandler(
    private val filterAccounts: ArrayList<AccountModel>,
    private val account: AccountModel,
    private val localIndex: Ref.IntRef,
    private val accounts: List<AccountModel>,
    private val onSuccess: (List<AccountModel>) -> Unit,
    private val interactor: CertInteractor,
    private val onError: (String) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) filterAccounts.add(account)
        // With 2 accounts, a result for index 1 makes the index 2, which ends the walk.
        ++localIndex.element
        if (localIndex.element == accounts.size) {
            onSuccess(filterAccounts)
        } else {
            interactor.checkClientSignEnrollmentForAccount(
                accounts = accounts,
                filterAccounts = filterAccounts,
                index = localIndex.element,
                onSuccess = onSuccess,
                onError = onError
            )
        }
    }
}
