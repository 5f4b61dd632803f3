/*
 * Contract for producing a default name, delivered through a success callback only, with no error
 * path.
 */
package com.example.zaltevio.domain.interactor.user

interface CreateNewDefaultNameUseCase {
    fun createNewDefaultName(onSuccess: (String) -> Unit)
}
