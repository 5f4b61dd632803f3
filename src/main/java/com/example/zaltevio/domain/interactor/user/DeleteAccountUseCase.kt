/*
 * Contract for deleting the account given by kid, with callbacks for success and for an error
 * message.
 */
package com.example.zaltevio.domain.interactor.user

interface DeleteAccountUseCase {
    fun deleteAccount(kid: String, onSuccess: () -> Unit, onError: (String) -> Unit)
}
