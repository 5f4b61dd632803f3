/*
 * Forwards any CommonError unchanged to onError, adding no handling or translation of its own.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal class NeedCreateCertErrorHandler(
    private val onError: (CommonError) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onError(it)
    }
}
