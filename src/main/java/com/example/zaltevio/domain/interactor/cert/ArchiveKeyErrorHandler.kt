/*
 * Passes only the description text of a CommonError to onError, dropping the rest of the error.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal class ArchiveKeyErrorHandler(
    private val onError: (String) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onError(it.description)
    }
}
