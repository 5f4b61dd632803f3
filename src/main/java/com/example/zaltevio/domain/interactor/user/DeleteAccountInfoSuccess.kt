/*
 * Wraps a no-argument callback and runs it each time execute is called.
 */
package com.example.zaltevio.domain.interactor.user

class DeleteAccountInfoSuccess(
    private val onSuccess: () -> Unit
) {

    fun execute() {
        onSuccess.invoke()
    }
}
