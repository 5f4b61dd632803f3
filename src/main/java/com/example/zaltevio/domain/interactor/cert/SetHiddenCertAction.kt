/*
 * Saves a certificate's hidden flag in the local database, then reports completion on the main
 * dispatcher.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.data.db.entity.CertHiddenEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetHiddenCertAction (
    private val idCert: String,
    private val isHidden: Boolean,
    private val interactor: CertInteractor,
    private val onSuccess: () -> Unit,
    ) {

    suspend fun run() {
        val entity = CertHiddenEntity(
            certId = idCert,
            isHidden = isHidden
        )
        // Updates when a row for idCert already exists, otherwise inserts one.
        if (interactor.certRepository.getCertDao().getHiddenCertById(idCert) != null)
            interactor.certRepository.getCertDao().setHiddenCert(entity)
        else
            interactor.certRepository.getCertDao().insertHiddenCert(entity)

        // onSuccess runs only after the write returns.
        withContext(Dispatchers.Main) {
            onSuccess.invoke()
        }
    }
}
