/*
 * Reduces a CommonError to its description and passes that text to onError.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

class RestoreFromArchiveError(
    private val onError: (String) -> Unit
) : (CommonError) -> Unit {

    override fun invoke(commonError: CommonError) {
        onError(commonError.description)
    }
}
