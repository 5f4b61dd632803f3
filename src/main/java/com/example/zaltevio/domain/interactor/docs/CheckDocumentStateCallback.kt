/*
 * Maps the outcome of a document info request to an availability state: any failure yields
 * NOT_AVAILABLE and any success yields AVAILABLE, both through the same onSuccess callback.
 */
package com.example.zaltevio.domain.interactor.docs

import com.ixtator.sdk.docs.models.DownloadDocInfo
import com.ixtator.sdk.interfaces.GetDocumentInfoCallback
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState

class CheckDocumentStateCallback (
    private val onSuccess: (ProcessDocumentItemState) -> Unit
) : GetDocumentInfoCallback {

    /**
     * The code, message and exception are ignored.
     */
    override fun onOperationFailed(code: Int, message: String?, exception: Throwable?) {
        onSuccess.invoke(ProcessDocumentItemState.NOT_AVAILABLE)
    }

    override fun onOperationSuccessful(result: DownloadDocInfo) {
        onSuccess.invoke(ProcessDocumentItemState.AVAILABLE)
    }

}
