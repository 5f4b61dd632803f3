/*
 * Handles a certificate list arriving in the getCertOne flow: it forwards the list to onNext
 * first, then calls CertInteractor.getCertOne again with the same accounts, shared errors list,
 * callbacks and certId, so control loops back into the interactor.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import kotlin.jvm.internal.Ref

@Suppress("LongParameterList")
internal class CertOneListCallback(
    private val onNext: (List<CertificateModel>) -> Unit,
    private val interactor: CertInteractor,
    private val accounts: List<AccountModel>,
    private val errors: ArrayList<CommonError>,
    private val localCount: Ref.IntRef,
    private val certId: Int,
    private val onCompleted: () -> Unit,
    private val onError: (List<CommonError>) -> Unit,
) : (List<CertificateModel>) -> Unit {

    override fun invoke(it: List<CertificateModel>) {
        onNext.invoke(it)
        val check = it.find { model ->
            model.id == certId
        } != null
        // Passes 0 when the list already holds certId, else localCount.element; e.g. certId 7, no
        // model with id 7 and a count of 2 passes 2.
        interactor.getCertOne(
            accounts,
            errors,
            it,
            if (check) 0 else localCount.element,
            certId,
            onCompleted,
            onNext,
            onError
        )
    }
}
