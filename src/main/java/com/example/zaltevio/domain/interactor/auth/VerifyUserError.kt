/*
 * Adapts a CommonError callback into a no-argument one that always reports code 1000 with a fixed
 * message.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

class VerifyUserError(
    private val onError: (CommonError) -> Unit
) : () -> Unit {
    override fun invoke() {
        onError(CommonError(1000, "Error with add user"))
    }
}
