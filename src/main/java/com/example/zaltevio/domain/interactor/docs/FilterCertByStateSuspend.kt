/*
 * Narrows a certificate list to active or out-of-order certificates that are not hidden, sets each
 * one's key container type, then hands the result to onSuccess on the main dispatcher. run must be
 * called from a coroutine, and the filtering and key lookups run on the caller's dispatcher.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.app.utils.keyContainerTypeMap
import com.example.zaltevio.domain.models.settings.CertificateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterCertByStateSuspend(
    private val interactor: DocsInteractor,
    private val certs: List<CertificateModel>,
    private val kid: String,
    private val onSuccess: (List<CertificateModel>) -> Unit
) {

    suspend fun run() {

        val hiddenCertList = interactor.certRepo.getCertDao().getHiddenCertList()

        val activeNotHiddenCert = certs.filter {
            CertificateModel.State.Active == it.state || CertificateModel.State.OutOfOrder == it.state
        }.filter {
            // Hidden ids are compared as strings, so cid is turned into text first; only the
            // Certificate type passes.
            !hiddenCertList.contains("${it.cid}") && it.type == CertificateModel.Type.Certificate
        }

        activeNotHiddenCert.forEach {
            // A cid with no key yields null, which goes to keyContainerTypeMap as is.
            it.keyContainerType =
                interactor.keysRepository.getKeyByCid("${it.cid}")?.keyContainerType.keyContainerTypeMap()
        }

        // Only the callback switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            onSuccess(activeNotHiddenCert)
        }
    }
}
