/*
 * Reports to onSuccess only the first account whose kid matches, because the return exits invoke;
 * an empty or unmatched list gives onError with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

class ChangeKeyProtectionFind (
    private val onSuccess: onSuccess,
    private val onError: onError,
    private val kid: String
) : (List<AccountModel>) -> Unit {
    override fun invoke(it: List<AccountModel>) {
        var found = false
        it.forEach { account ->
            if (account.kid == kid) {
                onSuccess(account)
                found = true
                return
            }
        }
        if (!found){
            onError("")
        }
    }

}
