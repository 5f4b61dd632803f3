/*
 * Holds a no-argument success callback and invokes it whenever execute runs.
 */
package com.example.zaltevio.domain.interactor.user

class DeleteAccountSuccess(
    private val onSuccess: () -> Unit
) {

    fun execute() {
        onSuccess.invoke()
    }
}
