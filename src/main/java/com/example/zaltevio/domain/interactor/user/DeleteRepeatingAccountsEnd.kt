/*
 * Wraps an end callback that execute invokes with no arguments.
 */
package com.example.zaltevio.domain.interactor.user

class DeleteRepeatingAccountsEnd(
    private val onEndFunction: () -> Unit
) {

    fun execute() {
        onEndFunction.invoke()
    }
}
