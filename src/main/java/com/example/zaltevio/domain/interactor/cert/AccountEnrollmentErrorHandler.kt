/*
 * Skips an account whose enrollment check failed: it stays out of filterAccounts, the shared index
 * advances, and either the filtered list goes to onSuccess or the interactor checks the next
 * index.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

internal class AccountEnrollmentErrorHandler(
    private val localIndex: Ref.IntRef,
    private val accounts: List<AccountModel>,
    private val onSuccess: (List<AccountModel>) -> Unit,
    private val filterAccounts: ArrayList<AccountModel>,
    private val interactor: CertInteractor,
    private val onError: (String) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        // The error itself is ignored; with 3 accounts, failing at index 2 makes it 3 and finishes
        // the walk.
        localIndex.element++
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
