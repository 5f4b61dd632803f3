/*
 * Sends synced history through interactor.sortAndAddHeader before handing it on, so onSuccess gets
 * the processed list, not the raw one.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.OperationModel

internal class SyncHistorySuccessHandler(
    private val onSuccess: (List<OperationModel>) -> Unit,
    private val interactor: DocsInteractor
) : (List<OperationModel>) -> Unit {
    override fun invoke(historyList: List<OperationModel>) {
        onSuccess(interactor.sortAndAddHeader(historyList))
    }
}
