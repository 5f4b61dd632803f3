/*
 * Error callback that receives a message string and ignores it.
 */
package com.example.zaltevio.domain.interactor.cert

internal object UpdateRidCertListErrorIgnorer : (String) -> Unit {

    override fun invoke(it: String) = Unit
}
