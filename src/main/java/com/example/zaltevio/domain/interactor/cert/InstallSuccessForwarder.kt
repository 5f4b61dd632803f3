/*
 * Calls the wrapped onSuccess with no arguments each time it runs.
 */
package com.example.zaltevio.domain.interactor.cert

class InstallSuccessForwarder(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}
