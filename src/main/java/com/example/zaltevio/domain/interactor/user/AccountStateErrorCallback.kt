/*
 * A callback with no arguments that hands onError a one-item list: a CommonError made from code
 * 1000, with its message read from the account_state_error string resource.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

class AccountStateErrorCallback(
    private val onError: (List<CommonError>) -> Unit,
    private val interactor: UserInteractor
) : () -> Unit {
    override fun invoke() {
        // The message is looked up through the interactor's context each time this runs.
        onError(
            listOf(
                CommonError.getErrorByCode(
                    1000,
                    message = interactor.context.getString(R.string.account_state_error)
                )
            )
        )
    }
}
