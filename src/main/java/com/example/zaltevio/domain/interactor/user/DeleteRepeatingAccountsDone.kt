/*
 * Runs the stored end callback each time execute is called.
 */
package com.example.zaltevio.domain.interactor.user

class DeleteRepeatingAccountsDone(
    private val onEndFunction: () -> Unit
) {

    fun execute() {
        onEndFunction.invoke()
    }
}
