/*
 * Turns a no-argument callback into a call to onError with an empty message string.
 */
package com.example.zaltevio.domain.interactor.auth

class CheckAccountUpdateEmptyErrorCallback(
    val onError: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onError("")
    }
}
