/*
 * Builds certificate models once CA parameters arrive. Each SDK certificate is matched to its CA
 * policy and converted with detailed fields, then checked for on-device accessibility. When a key
 * is found, it is replaced by a key-updated model. Models are then filtered by list and state
 * rules and handed to onSuccess. Certificates of types other than Certificate and Request are
 * dropped.
 */
package com.example.zaltevio.domain.interactor.cert

import android.content.Context

import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.policy.models.CAPolicy
import com.ixtator.sdk.policy.models.CaParams
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel

class MapCertInfoSuccess(
    private val certList: List<Certificate>,
    private val onSuccess: (List<CertificateModel>) -> Unit,
    private val interactor: CertInteractor,
    private val account: AccountModel,
    private val context: Context

) : (CaParams) -> Unit {

    override fun invoke(params: CaParams) {
        val certListM = mutableListOf<CertificateModel?>()
        certList.forEach { cert ->
            // first policy whose ID matches the certificate's CA
            var pol: CAPolicy? = null
            // The CA id is widened to Long for comparison; if no policy matches, pol stays null
            // and the converter receives null.
            params.getCAPolicies().forEach { policy ->
                if (pol == null && cert.getCaId().toLong() == policy.getID()) {
                    pol = policy
                }
            }
            SignConverts.fromSdkCertificateDetails(
                cert = cert,
                accountName = account.name,
                caPolice = pol,
                accountId = account.kid
            ).apply {
                // Only client certificates not in SignWait are checked; the flag is the negation
                // of the repository result.
                if (cert.isClient && this.state != CertificateModel.State.SignWait) {
                    this.isNotAccessibleOnThisDevice =
                        !interactor.certRepository.checkIfAccessibleOnThisDevice(
                            context,
                            "",
                            cert.getCid(),
                            cert.getRid()
                        )
                }
            }.apply {
                certListM.add(
                    when (type) {
                        // Issued certificates find their key by cid, converted to a string.
                        CertificateModel.Type.Certificate -> {
                            val keyEntity =
                                interactor.keysRepository.getKeyByCid(cid.toString())
                            keyEntity?.let { interactor.createCertModelWithUpdateProperties(this, keyEntity) }
                                ?: run { this }
                        }
                        // Requests look up their key by rid instead of cid.
                        CertificateModel.Type.Request -> {
                            val keyEntity =
                                interactor.keysRepository.getKeyByRid(rid)
                            keyEntity?.let { interactor.createCertModelWithUpdateProperties(this, keyEntity) }
                                ?: run { this }
                        }
                        else -> null
                    }
                )
            }
        }

        // Nulls from other types are removed first, then filterCertList and filterCertByStateList
        // apply in that order.
        onSuccess(
            interactor.filterCertByStateList(interactor.filterCertList(certListM.filterNotNull()))
        )
    }
}
