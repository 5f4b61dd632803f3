/*
 * Receives the state of a document's original and appends a row built from originalRefId and
 * originalContentInfo, then moves the mapping on to the next model. It shares mapList and
 * localIndex with the other handlers, so earlier rows stay in place and the index only rises.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import kotlin.jvm.internal.Ref

internal class MapDocsOriginalItemHandler(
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
                model.originalRefId,
                model.originalContentInfo,
                state
            )
        )
        // Pre-increment passes the next position: index 3 becomes 4 before the call, and the
        // shared ref keeps 4.
        interactor.mapProcessedDocsToItem(
            kid,
            originalList,
            mapList,
            ++localIndex.element,
            onCompleted
        )
    }
}
