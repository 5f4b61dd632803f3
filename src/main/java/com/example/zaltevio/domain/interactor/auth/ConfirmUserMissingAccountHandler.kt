/*
 * Reports a missing account as a CommonError with code -1 and the localized account state message,
 * the same as the not-found case of ConfirmUserDevicesHandler.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

class ConfirmUserMissingAccountHandler(
    val onError: (CommonError) -> Unit,
    val interactor: AuthInteractor
) : () -> Unit {
    override fun invoke() {
        val error = interactor.context.getString(R.string.account_state_error)
        onError(CommonError(-1, error))
    }
}
