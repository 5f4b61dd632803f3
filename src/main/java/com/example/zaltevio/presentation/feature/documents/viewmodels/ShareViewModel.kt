/*
 * Backs a document-share screen. Callers set kid, certId and signatureResult, then call
 * getDocumentsInfo, which fetches document metadata through DocsInteractor, caches it in
 * docModelList and turns each signature result into list items. loadDocs then saves the cached
 * documents as files, so until getDocumentsInfo has succeeded it passes an empty list. Each path
 * switches the progress indicator off before it reports a result, or an error through showError.
 * docsStatus picks a success message from the number of signature results.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels

import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.domain.interactor.docs.DocsInteractor
import com.example.zaltevio.domain.models.documents.DocumentModel
import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import java.io.File
import javax.inject.Inject

class ShareViewModel @Inject constructor(
    private val docsInteractor: DocsInteractor,
    private val context: ContextResource
) : BaseViewModel() {

    /**
     * Must be set before either loader runs; a null or empty value shows the load-docs error
     * instead of calling the interactor.
     */
    var kid: String? = null
    var certId: String? = null
    var signatureResult: SignatureResult? = null
    private val docModelList = arrayListOf<DocumentModel>()

    fun getDocumentsInfo(onCompleted: (List<ProcessDocumentItem>) -> Unit) {
        showProgress(true)
        // Local copies let the null checks smart-cast these mutable properties for the interactor
        // call.
        val kid = kid
        val certId = certId
        val signatureResult = signatureResult
        if (kid.isNullOrEmpty() || certId.isNullOrEmpty() || signatureResult == null) {
            showProgress(false)
            showError(ShowErrorModel(description = context.getString(R.string.error_load_docs)))
        } else {
            docsInteractor.getDocsInfo(kid, certId, signatureResult, { docs ->
                showProgress(false)
                // Cached so loadDocs can save the same documents later; each load replaces the
                // previous contents rather than appending.
                docModelList.clearAndAddAll(docs)
                val docsToShow: MutableList<ProcessDocumentItem> = mutableListOf()
                // Each result may refer to both the signed document and its original
                this@ShareViewModel.signatureResult!!.results.forEach { result ->
                    docs.find { it.id == result.refId }?.let { doc ->
                        docsToShow.add(
                            createDocumentItem(
                                docId = doc.id,
                                docTitle = doc.title,
                                docStatus = result.status
                            )
                        )
                    }
                    // Matching on originalRefId as well means one result can add two items, both
                    // with that result's status; ids that match no document are skipped.
                    docs.find { it.id == result.originalRefId }?.let { doc ->
                        docsToShow.add(
                            createDocumentItem(
                                docId = doc.id,
                                docTitle = doc.title,
                                docStatus = result.status
                            )
                        )
                    }
                }
                // Items follow the order of signatureResult.results, not the order of docs.
                onCompleted(docsToShow)
            }, { error ->
                showProgress(false)
                showError(ShowErrorModel(description = error))
            })
        }
    }

    fun loadDocs(onCompleted: (List<File>) -> Unit) {
        showProgress(true)
        val kid = kid
        if (kid.isNullOrEmpty()) {
            showProgress(false)
            showError(ShowErrorModel(description = context.getString(R.string.error_load_docs)))
        } else {
            docsInteractor.saveAllDocuments(kid, docModelList,
                { files ->
                    showProgress(false)
                    onCompleted(files)
                }, { error ->
                    showProgress(false)
                    showError(ShowErrorModel(description = error))
                }
            )
        }
    }

    private fun createDocumentItem(
        docId: String,
        docTitle: String,
        docStatus: String
    ): ProcessDocumentItem {
        // Only the exact strings "Completed" and "Error" map to AVAILABLE and ERROR; any other
        // status, such as "Pending" or "completed", becomes NOT_AVAILABLE.
        return ProcessDocumentItem(
            docId = docId,
            name = docTitle,
            state = when (docStatus) {
                "Completed" -> ProcessDocumentItemState.AVAILABLE
                "Error" -> ProcessDocumentItemState.ERROR
                else -> ProcessDocumentItemState.NOT_AVAILABLE
            }
        )
    }

    /**
     * A lambda, so the message is recomputed from the current signatureResult on each call: no
     * results gives an empty string, one result gives the single-document message, and two or more
     * give the all-documents message.
     */
    val docsStatus = {
        when {
            signatureResult?.results.isNullOrEmpty() -> {
                ""
            }
            signatureResult!!.results.size == 1 -> {
                context.getString(R.string.docs_sign_success)
            }
            signatureResult!!.results.size > 1 -> {
                context.getString(R.string.all_docs_sign_success)
            }
            else -> ""
        }
    }
}
