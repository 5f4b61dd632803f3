/*
 * Passes each received certificate list to clearAndAddAll on the captured mutable list that other
 * code also holds.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.domain.models.settings.CertificateModel

internal class CertListCopier(private val cert: ArrayList<CertificateModel>) : (List<CertificateModel>) -> Unit {
    override fun invoke(it: List<CertificateModel>) { cert.clearAndAddAll(it) }
}
