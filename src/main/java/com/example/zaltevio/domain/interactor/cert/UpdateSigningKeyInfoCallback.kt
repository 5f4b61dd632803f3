/*
 * Acts as a function object over a list of SigningKeyInfo. Matching entries get the certificate's
 * cid written and then persisted through SigningKeyInfoUtils, using the interactor's context.
 * onSuccess runs afterwards.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.sign.SigningKeyInfo
import com.ixtator.sdk.utils.SigningKeyInfoUtils

class UpdateSigningKeyInfoCallback(
    private val onSuccess: () -> Unit,
    private val rid: Int,
    private val certs: Certificate,
    private val interactor: CertInteractor
) : (List<SigningKeyInfo>) -> Unit {
    override fun invoke(it: List<SigningKeyInfo>) {
        // Links keys of the given rid that have no certificate yet to the certificate's cid
        it.forEach { signingKeyInfo ->
            if (signingKeyInfo.cid == 0) {
                if (signingKeyInfo.rid == rid) {
                    // A certificate cid of 0 is skipped, so no entry is written without a cid.
                    if (certs.cid != 0) {
                        signingKeyInfo.cid = certs.cid
                        SigningKeyInfoUtils.updateSigningKeyInfo(interactor.context, signingKeyInfo)
                    }
                }
            }
        }
        // Runs once after the loop, even when the list is empty or nothing matched.
        onSuccess()
    }
}
