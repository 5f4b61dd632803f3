/*
 * Passes the Boolean result straight through to onComplete, unchanged.
 */
package com.example.zaltevio.domain.interactor.cert

internal class EnrollmentResultHandler(
    private val onComplete: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onComplete(it)
    }
}
