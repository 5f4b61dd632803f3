/*
 * Error callback that accepts a message string and silently drops it.
 */
package com.example.zaltevio.domain.interactor.cert

internal object DeleteCertSecondErrorIgnorer : (String) -> Unit {

    override fun invoke(it: String) = Unit
}
