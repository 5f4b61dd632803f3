/*
 * Declares operation-content host actions: opening a document in a chosen PDF viewer mode,
 * downloading, confirming, rejecting, cancelling, and reporting expiry.
 */
package com.ixtator.sdk.ui.operation.activity

import com.ixtator.sdk.sign.models.ConfirmRequest
import com.ixtator.sdk.sign.models.DeclineRequest
import com.ixtator.sdk.ui.operation.model.PdfViewerMode

internal interface IOperationContentActivity {

    fun openPdfViewFragment(documentId: String, mode: PdfViewerMode)

    fun downloadDocument(documentId: String)

    /**
     * Both lists are nullable, so callers may pass null for either side.
     */
    fun confirmOperation(
        confirmDocs: List<ConfirmRequest>?,
        declineDocs: List<DeclineRequest>?,
        isAutoSign: Boolean,
    )

    fun rejectOperation(declineDocs: List<DeclineRequest>?)

    fun cancelOperation()

    fun sendOperationExpirationError()

}
