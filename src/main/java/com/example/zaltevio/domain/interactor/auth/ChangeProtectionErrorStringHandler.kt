/*
 * Adapts a String error callback to onError, ignoring the message text.
 */
package com.example.zaltevio.domain.interactor.auth

class ChangeProtectionErrorStringHandler(
    val onError: () -> Unit
) : (String) -> Unit {
    override fun invoke(message: String) {
        onError()
    }
}
