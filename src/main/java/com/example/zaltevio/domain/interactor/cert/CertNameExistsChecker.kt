/*
 * Tells onSuccess whether the received certificate list contains one named exactly certName.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.settings.CertificateModel

class CertNameExistsChecker(
    private val onSuccess: (Boolean) -> Unit,
    private val certName: String
) : (List<CertificateModel>) -> Unit {
    override fun invoke(certStateModel: List<CertificateModel>) {
        // Comparison is exact string equality, so an empty list gives false.
        onSuccess(certStateModel.find { it.name == certName } != null)
    }
}
