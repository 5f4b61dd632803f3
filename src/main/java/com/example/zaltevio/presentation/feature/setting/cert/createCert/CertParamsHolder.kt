/*
 * Keeps the user's certificate choices in mutable fields on a process-wide singleton, so any code
 * can read them. setSelectedValue writes all four fields in one call, and clear resets every field
 * to null. Until the first write or after a clear, readers see nulls.
 */
package com.example.zaltevio.presentation.feature.setting.cert.createCert

import com.example.zaltevio.domain.models.settings.UserCertParams
import com.example.zaltevio.domain.models.settings.VerificationCenter
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType

object CertParamsHolder {

    var userCertParams: UserCertParams? = null

    var selectedVerificationCenter: VerificationCenter? = null

    var selectedTemplate: Pair<String, String>? = null

    /**
     * The only field that setSelectedValue can leave null, because its matching parameter is
     * nullable.
     */
    var selectedClientKeyContainerType: ClientKeyContainerType? = null

    fun clear() {
        userCertParams = null
        selectedTemplate = null
        selectedVerificationCenter = null
        selectedClientKeyContainerType = null
    }

    fun setSelectedValue(
        userCertParams: UserCertParams,
        selectedVC: VerificationCenter,
        selectedTemplate: Pair<String, String>,
        clientKeyContainerType: ClientKeyContainerType?
    ) {
        this.userCertParams = userCertParams
        this.selectedVerificationCenter = selectedVC
        this.selectedTemplate = selectedTemplate
        this.selectedClientKeyContainerType = clientKeyContainerType
    }
}
