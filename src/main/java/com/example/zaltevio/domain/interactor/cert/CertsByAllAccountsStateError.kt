/*
 * Reports an account state failure by giving onError a one-element list with the CommonError that
 * getErrorByCode builds for code 1000 and the localized account_state_error text.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

internal class CertsByAllAccountsStateError(
    private val onError: (List<CommonError>) -> Unit,
    private val interactor: CertInteractor,
) : () -> Unit {

    override fun invoke() =
        onError(
            listOf(
                CommonError.getErrorByCode(
                    1000,
                    interactor.context.getString(R.string.account_state_error)
                )
            )
        )
}
