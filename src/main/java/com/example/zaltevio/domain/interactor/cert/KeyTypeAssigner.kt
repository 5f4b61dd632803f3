/*
 * Sets keyContainerType on every certificate in place, then forwards the same list to onNext.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.utils.keyContainerTypeMap
import com.example.zaltevio.domain.models.settings.CertificateModel

internal class KeyTypeAssigner(
    private val onNext: (List<CertificateModel>) -> Unit,
    private val certInteractor: CertInteractor,
) : (List<CertificateModel>) -> Unit {

    override fun invoke(list: List<CertificateModel>) {
        list.forEach {
            // A missing key yields null, which keyContainerTypeMap still receives, so its handling
            // of null decides the value.
            it.keyContainerType = certInteractor.keysRepository.getKeyByCid(it.cid.toString())?.keyContainerType
                .keyContainerTypeMap()
        }
        onNext.invoke(list)
    }
}
