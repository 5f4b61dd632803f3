/*
 * Forwards a signing error to onError tagged with SIGN_LOCAL_OPERATION, fitting a one-argument
 * error callback onto the two-argument error path.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.presentation.feature.documents.entity.SignError

private class SignLocalErrorHandler(
    private val onError: (SignError, DocsInteractor.SaveDocsError) -> Unit
) : (SignError) -> Unit {
    override fun invoke(signError: SignError) {
        onError(signError, DocsInteractor.SaveDocsError.SIGN_LOCAL_OPERATION)
    }
}
