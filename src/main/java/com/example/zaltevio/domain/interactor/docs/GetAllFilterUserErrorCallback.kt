/*
 * Turns a no-argument failure signal into a CommonError with code -1 and a localized description
 * read from the interactor's context.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

class GetAllFilterUserErrorCallback(
    private val onError: (CommonError) -> Unit,
    private val interactor: DocsInteractor
) : () -> Unit {

    override fun invoke() {
        onError.invoke(CommonError( code = -1, description = interactor.context.getString(R.string.error_receiving_operations)))
    }

}
