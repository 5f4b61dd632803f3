/*
 * Declares a callback-style contract: given a kid and a services URL, an implementation reports
 * either a SuccessBindingAccountModel or a CommonError.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog

interface CheckNeedCreateCertUseCase {
    /**
     * Returns nothing, so callers get results only through the two callbacks.
     */
    fun checkNeedCreateCert(
        kid: String,
        servicesUrl: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel) -> Unit,
        onError: (CommonError) -> Unit,
    )
}
