/*
 * Builds one UserCertParams for userName and userKid from the received CA parameters, appends it
 * to the shared userParams list and delivers that list to onSuccess. Only CA policies whose caType
 * name is DSSOutOfBandEnroll become VerificationCenter entries. If none match, the entry is still
 * added with an empty list.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.policy.models.CaParams
import com.example.zaltevio.domain.models.settings.NamePolicy
import com.example.zaltevio.domain.models.settings.UserCertParams
import com.example.zaltevio.domain.models.settings.VerificationCenter

class NewCertParamsCollector(
    private val userParams: ArrayList<UserCertParams>,
    private val userName: String,
    private val userKid: String,
     private val onSuccess: (List<UserCertParams>) -> Unit,
    private  val interactor: CertInteractor

) : (CaParams) -> Unit {
    /**
     * Each call adds another entry, so repeated calls build up the list.
     */
    override fun invoke(caParams: CaParams) {
        userParams.add(
            UserCertParams(
                userName, userKid, caParams.caPolicies
                    .filter { it.caType?.name == "DSSOutOfBandEnroll" }
                    .map {
                        // Each ekuTemplates value list must be non-empty, because only its first
                        // element is kept, e.g. k to [a, b] becomes Pair(k, a). Every center gets
                        // container names taken from the same two caParams flags.
                        VerificationCenter(
                            it.name,
                            it.id,
                            it.ekuTemplates.map { (k, v) ->  Pair(k, v[0])},
                            it.namePolicy.map { namePolicy ->
                                NamePolicy(
                                    namePolicy.name,
                                    namePolicy.oid,
                                    namePolicy.isRequired
                                )
                            },
                            interactor.getClientKeyContainerNames(
                                caParams.isServerKeysSupported,
                                caParams.isMobileKeysSupported
                            )
                        )
                    }
            )
        )
        // The list passed is userParams itself, so it holds every entry added by earlier calls.
        onSuccess(userParams)
    }
}
