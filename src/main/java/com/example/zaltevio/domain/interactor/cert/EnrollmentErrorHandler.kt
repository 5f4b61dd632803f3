/*
 * Turns any CommonError into a plain false for onComplete, ignoring the error's content.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal class EnrollmentErrorHandler(
    private val onComplete: (Boolean) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onComplete(false)
    }
}
