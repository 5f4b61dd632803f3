/*
 * Maps an account list to a Boolean for onComplete: none gives false, several give true without
 * any check, and exactly one defers to a server check.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.settings.AccountModel

internal class EnrollmentAccountsHandler(
    private val onComplete: (Boolean) -> Unit,
    private val interactor: CertInteractor
) : (List<AccountModel>) -> Unit {
    override fun invoke(accounts: List<AccountModel>) {
        when (accounts.size) {
            0 -> {
                onComplete(false)
            }
            1 -> {
                // Only the single account's serverUrl is checked; an error there reports false.
                interactor.certRepository.checkClientSignEnrollmentEnabled(
                    accounts[0].serverUrl,
                    EnrollmentResultHandler(onComplete),
                    EnrollmentErrorHandler(onComplete)
                )
            }
            else -> {
                onComplete(true)
            }
        }
    }
}
