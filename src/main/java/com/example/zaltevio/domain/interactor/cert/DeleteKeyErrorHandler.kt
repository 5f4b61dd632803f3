/*
 * Adapts a CommonError callback to a string callback by forwarding only the error's description to
 * onError.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal class DeleteKeyErrorHandler(private val onError: (String) -> Unit) : (CommonError) -> Unit {

    override fun invoke(it: CommonError) = onError.invoke(it.description)
}
