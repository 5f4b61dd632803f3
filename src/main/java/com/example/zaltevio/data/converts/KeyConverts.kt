/*
 * Builds KeyModel entries from SDK signing-key info, optionally paired with a certificate and a
 * flag telling whether the key is tied to the account. getState decides the display state, and
 * sdkToEntity adds an error message resource chosen in a fixed order.
 */
package com.example.zaltevio.data.converts

import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.keyContainerTypeMap
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.KeyModelState

object KeyConverts {

    fun sdkToEntity(
        sdkKey: SigningKeyInfo,
        certificate: CertificateModel?,
        accUse: Boolean
    ): KeyModel {
        return with(sdkKey) {
            // The first match wins. A key not tied to the account reports that even when it also
            // lacks a certificate, and cid 0 with a matching rid gives the awaiting-issue text
            // only for an installed key.
            val error = when {
                !accUse -> R.string.key_no_connected_with_acc
                certificate == null -> R.string.key_no_connected_with_cert
                cid == 0 && !isInstall -> R.string.key_cert_no_install
                cid == 0 && rid == certificate.rid -> R.string.key_awaiting_cert_issue
                else -> null
            }
            KeyModel(
                keyName = containerName ?: fullContainerName, state = getState(this, certificate, accUse),
                cId = cid, rid = rid,
                dopInfo = error, certificat = certificate, keyContainerType = keyContainerType.keyContainerTypeMap(), date = certificate?.notBefore ?: 0
            )
        }
    }

    fun sdkToKeyModel(
        sdkKey: SigningKeyInfo
    ): KeyModel {
        with(sdkKey) {
            // With no certificate to compare against, the state is fixed at STATE_NO_INFO and the
            // date at 0.
            return KeyModel(
                keyName = containerName ?: fullContainerName, state = KeyModelState.STATE_NO_INFO,
                cId = cid, rid = rid,
                certificat = null, keyContainerType = keyContainerType.keyContainerTypeMap(), date = 0
            )
        }
    }

    fun getState(sdkKey: SigningKeyInfo, certificate: CertificateModel?, accUse: Boolean) : KeyModelState {
        val onCertificate = certificate != null
        val isCorrectInstall = with(sdkKey) {
            isInstall && certificate != null
                    && ((certificate.state == CertificateModel.State.Active) || (certificate.state == CertificateModel.State.OutOfOrder))
        }
        val isRequest = with(sdkKey) {
            certificate != null && rid == certificate.rid && certificate.state == CertificateModel.State.Pending
        }

        val isExpired = sdkKey.isInstall && certificate != null && certificate.state == CertificateModel.State.Expired

        // Active is checked before accUse. An installed key with an Active or OutOfOrder
        // certificate, or a Pending certificate with the same rid even when not installed, is
        // STATE_ACTIVE regardless of accUse. An installed key with an Expired certificate gives
        // STATE_EXPIRY when accUse is true and STATE_INVALID when it is false.
        return when {
            isCorrectInstall || isRequest -> KeyModelState.STATE_ACTIVE
            onCertificate && sdkKey.isInstall && accUse -> if(isExpired)
                KeyModelState.STATE_EXPIRY
            else KeyModelState.STATE_NO_INFO
            else -> KeyModelState.STATE_INVALID
        }
    }

}
