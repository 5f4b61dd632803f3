/*
 * Takes the local account list and, if an account's name equals userName, asks the operation
 * repository for that account's history with the given bookmark and isCheck flag. Results go
 * through a SyncHistorySuccessHandler built from onSuccess and the interactor.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.settings.AccountModel

class HistoryAccountListHandler (
    private val  onError: (List<CommonError>) -> Unit,
    private val interactor: DocsInteractor,
    private val onSuccess: (List<OperationModel>) -> Unit,
    private val userName: String?,
    private val bookmark: Int?,
    private val isCheck: Boolean,
) : (List<AccountModel>) -> Unit {

    override fun invoke(accounts: List<AccountModel>) {
        //проверяем наличие локальных аккаунтов для получения и загрузки списка пакетов документов с сервера
        if (accounts.isNotEmpty()) {

            // Only the first account whose name matches is used, and later duplicates are ignored.
            val account = accounts.firstOrNull { it.name == userName }
            if (account != null) {
                interactor.operationRepository.getHistory(
                    account,
                    bookmark,
                    isCheck,
                    SyncHistorySuccessHandler(onSuccess, interactor),
                    onError = { commonError -> onError(commonError) }
                )
            } else {
                // When no account matches, the caller gets one CommonError with code -1 and a
                // localized not-found message.
                val msg = interactor.context.getString(R.string.error_user_not_found)
                onError(arrayListOf(CommonError(-1, msg)))
            }

        } else {
            // An empty account list is not an error: no request is made and the caller gets an
            // empty operation list.
            onSuccess(emptyList())
        }
    }
}
