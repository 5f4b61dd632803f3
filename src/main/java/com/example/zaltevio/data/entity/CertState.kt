/*
 * Holds a list of CertificateModel together with an Int position that marks the selected
 * certificate.
 */
package com.example.zaltevio.data.entity

import com.example.zaltevio.domain.models.settings.CertificateModel

data class CertState(
    val certs: List<CertificateModel>,
    val selectedCertificatePosition: Int
)
