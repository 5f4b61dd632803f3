/*
 * Chooses a binding-success dialog model from a Boolean result, reads its texts from string
 * resources via the interactor's context, and passes the model to onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.R
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog

internal class NeedCreateCertResultHandler(
    private val onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel) -> Unit,
    private val interactor: CertInteractor
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        val accountModel: SuccessBindingAccountDialog.SuccessBindingAccountModel = if (it) {
            // On true the model also gets a description and GO_TO_CREATE_CERT as the next view
            // state for its first button.
            SuccessBindingAccountDialog.SuccessBindingAccountModel(
                title = interactor.context.getString(R.string.binding_success_push_await),
                firstBtnText = interactor.context.getString(R.string.ok),
                description = interactor.context.getString(R.string.binding_success_create_cert_request),
                nextViewStateFirstBtn = VerifyNextViewState.GO_TO_CREATE_CERT
            )
        } else {
            // On false only the title and OK text are given; the other constructor parameters are
            // omitted.
            SuccessBindingAccountDialog.SuccessBindingAccountModel(
                title = interactor.context.getString(R.string.binding_success_push_await_simple_text),
                firstBtnText = interactor.context.getString(R.string.ok)
            )
        }
        onSuccess.invoke(accountModel)
    }
}
