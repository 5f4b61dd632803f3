/*
 * Builds certificate models when CA parameters are unavailable. Each SDK certificate is converted
 * with an empty verify center name and marked holdable, then checked for on-device accessibility.
 * It is updated from a key found by its rid, and the list is passed through the list and state
 * filters to onSuccess. The error code, message and throwable are not used.
 */
package com.example.zaltevio.domain.interactor.cert

import android.content.Context

import com.ixtator.sdk.cert.models.Certificate
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel

class MapCertInfoError(
    private val certList: List<Certificate>,
    private val onSuccess: (List<CertificateModel>) -> Unit,
    private val interactor: CertInteractor,
    private val account: AccountModel,
    private val context: Context

) : (Int, String?, Throwable?) -> Unit {

    override fun invoke(code: Int, err: String?, t: Throwable?) {
        val certListM = mutableListOf<CertificateModel>()
        certList.forEach { cert ->
            SignConverts.fromSdkCertificate(
                cert = cert,
                accountName = account.name,
                verifyCenterName = "",
                accountId = account.kid,
                canBeHold = true
            ).apply {
                // Accessibility is checked only for client certificates not awaiting signing;
                // others keep the converter's value.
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
                // If no key matches the rid, the converted model itself is added.
                interactor.keysRepository.getKeyByRid(rid)?.let {
                    interactor.createCertModelWithUpdateProperties(this, it)
                }?.also { certM ->
                    certListM.add(certM)
                } ?: certListM.add(this)
            }
        }

        // filterCertList runs before filterCertByStateList.
        onSuccess(
            interactor.filterCertByStateList(interactor.filterCertList(certListM))
        )
    }
}
