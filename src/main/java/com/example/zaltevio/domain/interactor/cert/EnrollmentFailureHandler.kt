/*
 * Adapts a no-argument failure callback by calling onError with nothing added.
 */
package com.example.zaltevio.domain.interactor.cert

internal class EnrollmentFailureHandler(
    private val onError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onError()
    }
}
