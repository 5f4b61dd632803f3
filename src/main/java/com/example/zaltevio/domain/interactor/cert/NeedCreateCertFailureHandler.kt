/*
 * Builds a CommonError from a failure's code, message and cause for onError, turning a null
 * message into an empty string.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal class NeedCreateCertFailureHandler(
    private val onError: (CommonError) -> Unit
) : (Int, String?, Throwable?) -> Unit {
    override fun invoke(code: Int, message: String?, cause: Throwable?) {
        onError(CommonError(code, message.orEmpty(), cause))
    }
}
