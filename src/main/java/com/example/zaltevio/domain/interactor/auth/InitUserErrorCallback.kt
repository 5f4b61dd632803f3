/*
 * Takes no arguments and reports a CommonError with code -1 whose text is the localized
 * account_state_error string.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

class InitUserErrorCallback(
    private val onError: (CommonError) -> Unit,
    private val interactor: AuthInteractor
) : () -> Unit {
    override fun invoke() {
        onError(CommonError(-1, interactor.context.getString(R.string.account_state_error)))
    }
}
