/*
 * Stateless completion callback, one shared instance, doing nothing.
 */
package com.example.zaltevio.domain.interactor.cert

internal object UpdateRidCertListDoneAction : () -> Unit {

    override fun invoke() = Unit
}
