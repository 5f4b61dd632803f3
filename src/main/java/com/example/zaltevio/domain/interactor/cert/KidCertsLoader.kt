/*
 * Finds the account whose kid matches and asks the interactor's certificate repository for that
 * kid's server certificate list. On success the list goes through interactor.setRidInCrtList, and
 * interactor.mapCertInfo then turns it, with the account and context, into models that it hands to
 * onSuccess. Repository failures go straight to onError. If no account matches, the repository is
 * never called.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.cert.models.Certificate
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel

class KidCertsLoader(
    private val kid: String,
    private val interactor: CertInteractor,
    private val onError: (Int, String?, Throwable?) -> Unit,
    private val onSuccess: (List<CertificateModel>) -> Unit
) : (List<AccountModel>) -> Unit {
    override fun invoke(accountModels: List<AccountModel>) {
        // Only the first account whose kid matches is used; if none matches, the list is empty.
        accountModels.find { it.kid == kid }?.let { account ->
            interactor.certRepository.getCertListByServer(
                account.kid,
                {
                    val sdkCerts = mutableListOf<Certificate>()
                    sdkCerts.addAll(interactor.setRidInCrtList(it))

                    // onSuccess is passed through, so the mapped models reach the caller only when
                    // mapCertInfo calls it.
                    interactor.mapCertInfo(
                        account,
                        interactor.context,
                        sdkCerts,
                        onSuccess
                    )
                },
                onError
            )
        } ?: onSuccess(emptyList())
    }
}
