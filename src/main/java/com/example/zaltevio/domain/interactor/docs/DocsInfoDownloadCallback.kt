/*
 * Handles the info result for one document in a batch: each success adds one or two models to a
 * shared list and decrements a shared counter, and the success that brings the counter to zero
 * delivers the full list; each failure decrements the counter and reports its message.
 */
package com.example.zaltevio.domain.interactor.docs

import com.ixtator.sdk.docs.models.DownloadDocInfo
import com.ixtator.sdk.interfaces.GetDocumentInfoCallback
import com.ixtator.sdk.sign.models.OperationResultInfo
import com.example.zaltevio.domain.models.documents.DocumentModel
import kotlin.jvm.internal.Ref

class DocsInfoDownloadCallback(
    private val docs: ArrayList<DocumentModel>,
    private val interactor: DocsInteractor,
    private val operationResult: OperationResultInfo,
    private val newDoc: DownloadDocInfo,
    private val directory: String,
    private val uploadCount: Ref.IntRef,
    private val onSuccess: (List<DocumentModel>) -> Unit,
    private val onError: (String) -> Unit
) : GetDocumentInfoCallback {

    override fun onOperationFailed(code: Int, message: String?, exception: Throwable?) {
        // A failure still decrements the counter, but it never triggers onSuccess, even if the
        // counter reaches zero here.
        uploadCount.element-- // Уменьшаем счетчик на 1 при ошибке
        onError.invoke(message.orEmpty())
    }

    override fun onOperationSuccessful(originalDoc: DownloadDocInfo) {
        docs.add(
            interactor.createDocumentModel(
                docId = operationResult.refId,
                name = newDoc.documentInfo,
                directory = directory
            )
        )

        // The original document is added only when its info differs from the new one's, so a batch
        // of 2 can yield up to 4 models.
        if (newDoc.documentInfo != originalDoc.documentInfo) {
            docs.add(
                interactor.createDocumentModel(
                    docId = operationResult.originalRefId,
                    name = originalDoc.documentInfo,
                    directory = directory
                )
            )
        }

        uploadCount.element-- // Уменьшаем счетчик на 1

        // Если счетчик достиг 0, завершаем метод вызовом onSuccess
        if (uploadCount.element == 0) {
            onSuccess.invoke(docs)
        }
    }

}
