/*
 * Passes each received message unchanged to the wrapped onError callback.
 */
package com.example.zaltevio.domain.interactor.cert

class InstallErrorForwarder(private val onError: (String) -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        onError(message)
    }
}
