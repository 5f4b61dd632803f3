/*
 * Handles one round of picking an unused name: a taken candidate starts another attempt through
 * the interactor, and a free one is delivered.
 */
package com.example.zaltevio.domain.interactor.user

import kotlin.jvm.internal.Ref

class CreateNewNameStep(
    private val exists: Boolean,
    private val interactor: UserInteractor,
    private val findEndNumber: Ref.IntRef,
    private val onSuccess: (String) -> Unit,
    private val templateName: String
) {

    fun execute() {
        // Name already taken: try again with the next number
        if (exists) {
            // The shared IntRef is pre-incremented, so a counter of 3 becomes 4 before the call
            // and the caller also sees 4.
            interactor.createNewName(number = ++findEndNumber.element, onSuccess = onSuccess)
        } else {
            onSuccess.invoke(templateName)
        }
    }
}
