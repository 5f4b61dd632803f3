/*
 * Handles the state check for one processed document in a chain that builds ProcessDocumentItem
 * rows. It appends a row for the reference document with the received state, then checks the
 * original document's state and continues with MapDocsOriginalItemHandler. The same mapList and
 * localIndex are passed along, so rows pile up in callback order.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import kotlin.jvm.internal.Ref

private class MapDocsCheckStateHandler(
    private val mapList: ArrayList<ProcessDocumentItem>,
    private val model: ProcessedDocumentModel,
    private val interactor: DocsInteractor,
    private val kid: String,
    private val originalList: List<ProcessedDocumentModel>,
    private val localIndex: Ref.IntRef,
    private val onCompleted: (ArrayList<ProcessDocumentItem>) -> Unit
) : (ProcessDocumentItemState) -> Unit {
    /**
     * localIndex is left alone here; the original-item handler advances it after the second row.
     */
    override fun invoke(state: ProcessDocumentItemState) {
        mapList.add(
            ProcessDocumentItem(
                model.refId,
                model.contentInfo,
                state
            )
        )
        // The check uses originalRefId, so each model on this path yields two rows, reference then
        // original.
        interactor.checkDocumentState(
            kid,
            model.originalRefId,
            MapDocsOriginalItemHandler(
                mapList,
                model,
                interactor,
                kid,
                originalList,
                localIndex,
                onCompleted
            )
        )
    }
}
