/*
 * Passes an error on to onError as a new CommonError with the same code and description.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

class ConfirmUserErrorCallback(
    private val onError: (CommonError) -> Unit,
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onError(CommonError(it.code, it.description))
    }
}
