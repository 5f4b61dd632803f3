/*
 * Stateless completion callback, one shared instance, that does nothing.
 */
package com.example.zaltevio.domain.interactor.cert

internal object DeleteCertFirstDoneAction : () -> Unit {

    override fun invoke() = Unit
}
