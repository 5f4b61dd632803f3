/*
 * Passes the error message to onError, empty when null; code and throwable are ignored.
 */
package com.example.zaltevio.domain.interactor.cert

class IsShowArchiveContainerError(
    private val onError: (String) -> Unit
) : (Int, String?, Throwable?) -> Unit {

    override fun invoke(code: Int, err: String?, t: Throwable?) {
        onError(err ?: "")
    }
}
