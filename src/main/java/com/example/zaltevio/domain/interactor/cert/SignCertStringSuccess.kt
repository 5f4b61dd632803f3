/*
 * Discards the signature string it receives and passes the certificate captured at construction to
 * onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.cert.models.Certificate

class SignCertStringSuccess(
    private val onSuccess: (Certificate) -> Unit,
    private val cert: Certificate
) : (String) -> Unit {

    override fun invoke(sign: String) {
        onSuccess.invoke(cert)
    }

}
