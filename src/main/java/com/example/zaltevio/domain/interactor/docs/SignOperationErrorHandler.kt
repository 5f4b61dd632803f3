/*
 * Passes a signing error and its SaveDocsError kind straight to onError, with nothing changed.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.presentation.feature.documents.entity.SignError

private class SignOperationErrorHandler(
    private val onError: (SignError, DocsInteractor.SaveDocsError) -> Unit
) : (SignError, DocsInteractor.SaveDocsError) -> Unit {
    /**
     * isSignLocalOperation holds a SaveDocsError value, not a boolean flag.
     */
    override fun invoke(signError: SignError, isSignLocalOperation: DocsInteractor.SaveDocsError) {
        onError(signError, isSignLocalOperation)
    }
}
