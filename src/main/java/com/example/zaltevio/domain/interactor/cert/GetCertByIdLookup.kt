/*
 * Searches the captured list at invocation time for the first certificate whose id equals certId,
 * so the list must be filled beforehand; a match goes to onSuccess, otherwise onError gets the
 * CERT_NOT_FOUND_OR_INVALID message.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.domain.models.settings.CertificateModel

internal class GetCertByIdLookup(
    private val certs: ArrayList<CertificateModel>,
    private val onSuccess: (CertificateModel) -> Unit,
    private val onError: (String) -> Unit,
    private val certId: Int,
) : () -> Unit {

    override fun invoke() {
        certs.find { it.id == certId }
            ?.let { onSuccess.invoke(it) } ?: onError(ErrorMessage.CERT_NOT_FOUND_OR_INVALID.message)
    }
}
