/*
 * Logs a failed step under the SDK section for the given account, then re-enters
 * CertInteractor.getCertOne with the unchanged shared state. All context for both steps is
 * captured at construction, so the action can be invoked later with no arguments.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import kotlin.jvm.internal.Ref

@Suppress("LongParameterList")
internal class CertOneRetryAction(
    private val interactor: CertInteractor,
    private val account: AccountModel,
    private val message: String?,
    private val code: Int,
    private val error: Throwable?,
    private val accounts: List<AccountModel>,
    private val errors: ArrayList<CommonError>,
    private val certs: List<CertificateModel>,
    private val localCount: Ref.IntRef,
    private val certId: Int,
    private val onCompleted: () -> Unit,
    private val onNext: (List<CertificateModel>) -> Unit,
    private val onError: (List<CommonError>) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Both parentMethod and method are logged as getCertList, and a null message is logged as
        // an empty string.
        interactor.logManager.writeLog(
            LogModel(
                parentMethod = "getCertList",
                method = "getCertList",
                section = Section.SDK,
                user = account.name,
                message = message ?: "",
                code = code,
                error = error
            )
        )
        // Unlike CertOneListCallback, the counter is passed as read at invocation with no reset to
        // zero, and the same certs list is reused.
        interactor.getCertOne(
            accounts,
            errors,
            certs,
            localCount.element,
            certId,
            onCompleted,
            onNext,
            onError
        )
    }
}
