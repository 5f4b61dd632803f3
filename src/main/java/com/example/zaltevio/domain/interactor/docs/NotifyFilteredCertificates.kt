/*
 * Hands the already filtered certificate list straight to onSuccess; the function itself never
 * suspends.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.settings.CertificateModel

suspend fun notifyFilteredCertificates(
    onSuccess: (List<CertificateModel>) -> Unit,
    filterCertModel: List<CertificateModel>
) {
    onSuccess.invoke(filterCertModel)
}
