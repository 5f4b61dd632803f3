/*
 * Wraps a no-argument success handler and runs it when invoked.
 */
package com.example.zaltevio.domain.interactor.docs

class ConfirmNoSignSuccessCallback(
    private val onSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onSuccess.invoke()
    }

}
