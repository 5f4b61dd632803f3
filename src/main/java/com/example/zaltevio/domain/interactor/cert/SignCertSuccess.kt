/*
 * Turns a no-argument completion callback into one that delivers the captured certificate to
 * onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.cert.models.Certificate

class SignCertSuccess(
    private val onSuccess: (Certificate) -> Unit,
    private val cert: Certificate
) : () -> Unit {

    override fun invoke() {
        onSuccess.invoke(cert)
    }

}
