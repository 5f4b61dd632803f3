/*
 * Passes only the message to onError, turning null into an empty string.
 */
package com.example.zaltevio.domain.interactor.cert

class ExistCheckErrorForwarder(private val onError: (String) -> Unit) : (Int, String?, Throwable?) -> Unit {
    override fun invoke(code: Int, message: String?, error: Throwable?) {
        onError(message ?: "")
    }
}
