/*
 * Handles a failed getCaParams call while user certificate parameters are built one account at a
 * time. It advances the shared index, then either finishes or has
 * CertInteractor.createUserCertParamsByCaParams continue at the next account, so this callback and
 * that method loop over the accounts list.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.UserCertParams
import kotlin.jvm.internal.Ref

@Suppress("LongParameterList")
internal class CreateUserCertParamsByCaParamsCallback(
    private val localIndex: Ref.IntRef,
    private val accounts: List<AccountModel>,
    private val userParams: ArrayList<UserCertParams>,
    private val onError: (String) -> Unit,
    private val interactor: CertInteractor,
    private val account: AccountModel,
    private val onSuccess: (List<UserCertParams>) -> Unit,
) : (Int, String?, Throwable?) -> Unit {

    override fun invoke(code: Int, message: String?, error: Throwable?) {
        // Counts this account as done before the end check; with 3 accounts, a failure at index 2
        // makes it 3 and ends the loop.
        localIndex.element++
        if (localIndex.element == accounts.size && userParams.isEmpty()) {
            onError.invoke(message ?: "")
            interactor.logManager.writeLog(
                LogModel(
                    parentMethod = "getNewCertParams",
                    method = "getCaParams",
                    section = Section.SDK,
                    user = account.name,
                    message = message ?: "",
                    code = code,
                    error = error
                )
            )
        } else if (localIndex.element == accounts.size && userParams.isNotEmpty()) {
            onSuccess.invoke(userParams)
        } else {
            interactor.createUserCertParamsByCaParams(
                accounts, userParams,
                localIndex.element, onSuccess, onError
            )
        }
    }
}
