/*
 * Forwards the AccountModel from a successful server registration to onSuccess without changing
 * it.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

class AuthWithProtectionSuccess(
    private val onSuccess: onSuccess
): (AccountModel)->Unit {
    override fun invoke(it: AccountModel) {
        onSuccess(it)
    }

}
