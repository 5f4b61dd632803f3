/*
 * Adapts a three-argument error callback into a CommonError for onError, keeping code and message
 * and dropping the throwable.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError

internal class FilterCertByStateOnError(
    private val onError: (CommonError) -> Unit
) : (Int, String?, Throwable?) -> Unit {
    override fun invoke(code: Int, message: String?, thr: Throwable?) {
        // A null message becomes an empty description.
        onError(CommonError(code, message.orEmpty()))
    }
}
