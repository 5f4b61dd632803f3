/*
 * Reduces a CommonError to its description and passes only that text to onError.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError

internal class SignParamsErrorHandler(
    private val onError: (String) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onError(it.description)
    }
}
