/*
 * Passes only a CommonError's description to onError; its code and error fields are dropped.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

class AuthWithKidErrorHandler(
    private val onError: onError
): (CommonError)->Unit {
    override fun invoke(it: CommonError) {
        onError(it.description)
    }

}
