/*
 * Wraps onSuccess as a function object that forwards each SignatureResult unchanged.
 */
package com.example.zaltevio.domain.interactor.docs

import com.ixtator.sdk.sign.models.SignatureResult

private class SignOperationSuccessHandler(
    private val onSuccess: (SignatureResult) -> Unit
) : (SignatureResult) -> Unit {
    override fun invoke(result: SignatureResult) {
        onSuccess(result)
    }
}
