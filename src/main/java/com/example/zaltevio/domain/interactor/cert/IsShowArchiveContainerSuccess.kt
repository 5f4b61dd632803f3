/*
 * Chooses which archive buttons to show for a certificate and delivers the choice once through
 * onSuccess as an ArchiveBtnEnum. The choice depends on the certificate's state and archive flag,
 * on whether a signing key exists for its id, and on whether the CA parameters support mobile key
 * archiving.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.policy.models.CaParams
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionViewModel.ArchiveBtnEnum

class IsShowArchiveContainerSuccess(
    private val certM: CertificateModel,
    private val interactor: CertInteractor,
    private val onSuccess: (ArchiveBtnEnum) -> Unit
) : (CaParams) -> Unit {

    override fun invoke(params: CaParams) {
        // True for Revoked, NotValid or Expired; any of these skips every branch below and yields
        // ALL_GONE.
        val isCertActive =
            certM.state in setOf(
                CertificateModel.State.Revoked,
                CertificateModel.State.NotValid,
                CertificateModel.State.Expired
            )
        onSuccess(
            if (!isCertActive) {
                // The key lookup runs only for the remaining states and takes the id as a string.
                val hasActiveSK = interactor.getSigningInfoKeyByCid("${certM.id}") != null
                when {
                    certM.isClient && params.isMobileKeyArchiveSupported() &&
                            !certM.isArchived &&
                            hasActiveSK && !certM.isRalviTorContainerType() -> {
                        //ARCHIVE, DELETE
                        ArchiveBtnEnum.ARCHIVE
                    }
                    certM.isClient && params.isMobileKeyArchiveSupported() &&
                            certM.isArchived && !hasActiveSK -> {
                        //RESTORE_FROM_AR, DELETE
                        ArchiveBtnEnum.RESTORE_AND_DELETE
                    }
                    // Reached only when the second branch failed, so an archived client
                    // certificate here still has a signing key; for example, archived with a key
                    // found gives DELETE.
                    certM.isClient && params.isMobileKeyArchiveSupported() && certM.isArchived -> {
                        //DELETE
                        ArchiveBtnEnum.DELETE
                    }
                    else -> ArchiveBtnEnum.ALL_GONE
                }
            } else ArchiveBtnEnum.ALL_GONE
        )
    }

}
