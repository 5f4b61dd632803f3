/*
 * When invoked, forwards a copy of the stored user marked "Active", with isDefault true only when
 * its kid equals the kid saved in prefs.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

class VerifyUserSuccess(
    private val onSuccess: (AccountModel) -> Unit,
    private val user: AccountModel,
    private val authInteractor: AuthInteractor
) : () -> Unit {
    override fun invoke() {
        onSuccess(
            user.copy(
                state = "Active",
                isDefault = user.kid == authInteractor.prefs.getUserKid()
            )
        )
    }
}
