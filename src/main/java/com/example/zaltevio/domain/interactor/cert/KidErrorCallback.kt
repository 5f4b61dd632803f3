/*
 * Reports a fixed failure to onError: code -1, an empty message and no throwable.
 */
package com.example.zaltevio.domain.interactor.cert

class KidErrorCallback(private val onError: (Int, String?, Throwable?) -> Unit) : () -> Unit {
    override fun invoke() {
        onError(-1, "", null)
    }
}
