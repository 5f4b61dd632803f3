/*
 * Converts the SDK Certificate from a successful creation into a CertificateModel via SignConverts
 * and hands it to onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.cert.models.Certificate
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.domain.models.settings.CertificateModel

internal class CreateCertSuccessHandler(
    private val accountName: String,
    private val verifyCenterName: String,
    private val kid: String,
    private val onSuccess: (CertificateModel) -> Unit
) : (Certificate) -> Unit {
    override fun invoke(it: Certificate) {
        // kid is passed as the accountId, and canBeHold is fixed to false for every certificate
        // converted here.
        onSuccess(
            SignConverts.fromSdkCertificate(
                cert = it,
                accountName = accountName,
                verifyCenterName = verifyCenterName,
                accountId = kid,
                canBeHold = false
            )
        )
    }
}
