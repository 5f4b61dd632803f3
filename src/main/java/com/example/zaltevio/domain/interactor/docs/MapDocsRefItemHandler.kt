/*
 * Appends a row for a document's own refId and contentInfo with the received state, then continues
 * mapping at the next index, with no second check for the original. Unlike the check-state path,
 * each model handled here adds one row.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import kotlin.jvm.internal.Ref

private class MapDocsRefItemHandler(
    private val mapList: ArrayList<ProcessDocumentItem>,
    private val model: ProcessedDocumentModel,
    private val interactor: DocsInteractor,
    private val kid: String,
    private val originalList: List<ProcessedDocumentModel>,
    private val localIndex: Ref.IntRef,
    private val onCompleted: (ArrayList<ProcessDocumentItem>) -> Unit
) : (ProcessDocumentItemState) -> Unit {
    override fun invoke(state: ProcessDocumentItemState) {
        mapList.add(
            ProcessDocumentItem(
                model.refId,
                model.contentInfo,
                state
            )
        )
        // ++ stores the new index in the shared Ref before passing it, so later handlers start
        // from it.
        interactor.mapProcessedDocsToItem(
            kid,
            originalList,
            mapList,
            ++localIndex.element,
            onCompleted
        )
    }
}
