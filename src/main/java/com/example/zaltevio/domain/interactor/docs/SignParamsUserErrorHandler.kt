/*
 * Reports a list of errors as one string: the first error's description, or an empty one when the
 * list is empty.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError

internal class SignParamsUserErrorHandler(
    private val onError: (String) -> Unit
) : (List<CommonError>) -> Unit  {
    override fun invoke(it: List<CommonError>) {
        onError(it.firstOrNull()?.description.orEmpty())
    }
}
