/*
 * Adapts a CommonError callback to a plain action: the error is ignored and onError is called.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

class ChangeProtectionCommonErrorHandler(
    val onError: () -> Unit
) : (CommonError) -> Unit {
    override fun invoke(error: CommonError) {
        onError()
    }
}
