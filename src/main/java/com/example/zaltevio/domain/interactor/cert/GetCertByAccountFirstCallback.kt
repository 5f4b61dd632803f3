/*
 * Reduces a certificate list to one optional certificate: its first element, or null when empty,
 * goes to onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.settings.CertificateModel

internal class GetCertByAccountFirstCallback(private val onSuccess: (CertificateModel?) -> Unit) :
    (List<CertificateModel>) -> Unit {

    override fun invoke(it: List<CertificateModel>) {
        onSuccess(it.firstOrNull())
    }
}
