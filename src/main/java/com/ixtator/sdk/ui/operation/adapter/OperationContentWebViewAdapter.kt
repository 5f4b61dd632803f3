/*
 * Builds the document cards of an operation screen. On each bind it picks the document's preview,
 * its stored check state, and which buttons to show from the operation type and description type.
 * Card events are passed to the constructor callbacks together with the document id. The check
 * states are shared objects that the adapter changes in place, so an owner holding the same list
 * sees the user's choices; checkAllDocuments and updateAdapter change the data and redraw every
 * card.
 */
package com.ixtator.sdk.ui.operation.adapter

import android.annotation.SuppressLint
import android.util.Base64
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.sign.models.OperationDescription
import com.ixtator.sdk.sign.models.OperationDocType
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.operation.OPERATION_CONTENT_DEFAULT_WEB_VIEW_CONTENT
import com.ixtator.sdk.ui.operation.model.OperationContentDocumentCheckStateModel
import com.ixtator.sdk.ui.operation.model.OperationContentMoWebViewScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationContentMtWebViewScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationType
import com.ixtator.sdk.ui.operation.view.OperationContentWebView

/**
 * One OperationContentWebView card per document: its preview, its check box (multiselect only) and
 * its view, menu and download buttons. The check states are kept in [checkStates], in document
 * order.
 */
class OperationContentWebViewAdapter(
    private var documents: List<Document>,
    private var checkStates: List<OperationContentDocumentCheckStateModel>,
    private val isMultiselect: Boolean,
    private val operationType: OperationType,
    private val operationDescription: OperationDescription?,
    private val onDocumentCheckAction: () -> Unit,
    private val onMenuClickAction: (String) -> Unit,
    private val onDownloadClickAction: (String) -> Unit,
    private val onShowDocumentClickAction: (String) -> Unit,
) : RecyclerView.Adapter<OperationContentWebViewAdapter.ItemHolder>() {

    /**
     * Holds only the card view; all of its state is reapplied on each bind.
     */
    class ItemHolder(val webView: OperationContentWebView) : RecyclerView.ViewHolder(webView)

    override fun getItemCount(): Int = documents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(
            OperationContentWebView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        )

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val document = documents[position]
        // States are matched by id, not by position; for a document with no state, the check
        // changes are stored nowhere.
        val checkState = checkStates.firstOrNull { it.documentId == document.id }
        val operationDocType = operationDescription?.type ?: ""
        // The same rule as the PDF viewer's download button: MT operations on sign or decrypt
        // documents only.
        val isDownloadAvailable = operationType == OperationType.MT &&
                (OperationDocType.isSignDocumentOperation(operationDocType) ||
                        OperationDocType.isDecryptDocumentOperation(operationDocType))

        holder.webView.apply {
            // Cleared first, so populate's check box change is not taken for a user's.
            onDocumentCheckAction = { }
            // The preview is the document's snippet when its flag allows it and the snippet is
            // non-empty; otherwise it is the fallback page, base64-encoded without line breaks. A
            // document with no matching state shows as checked.
            populate(previewOf(document), checkState?.isChecked ?: true)
            showCheckbox(isMultiselect)
            showMenuButton(document.isPrintableViewAvailable)
            showDownloadButton(isDownloadAvailable)
            showDocumentViewButton(document.isRawViewAvailable)
            // MT and MO screens label the view button differently; OUTLINE is the key for that
            // text in both holders.
            setDocumentViewButtonText(
                when (operationType) {
                    OperationType.MT -> OperationContentMtWebViewScreenResourceHolder
                    OperationType.MO -> OperationContentMoWebViewScreenResourceHolder
                }.getStringValue(ButtonType.OUTLINE, context)
            )

            // Set after populate, so only later user toggles change the shared state, enable or
            // disable the preview, and notify the owner.
            onDocumentCheckAction = { isChecked ->
                checkState?.isChecked = isChecked
                enableWebView(isChecked)
                this@OperationContentWebViewAdapter.onDocumentCheckAction()
            }
            // Each callback captures the id at bind time, so a recycled card reports the document
            // it is showing now.
            onMenuClickAction = { this@OperationContentWebViewAdapter.onMenuClickAction(document.id) }
            onDownloadClickAction = { this@OperationContentWebViewAdapter.onDownloadClickAction(document.id) }
            onShowDocumentClickAction = { this@OperationContentWebViewAdapter.onShowDocumentClickAction(document.id) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun checkAllDocuments(check: Boolean) {
        // Changes the shared state objects, so the owner sees the result without being handed a
        // new list.
        checkStates.forEach { it.isChecked = check }
        // Every card is rebound, which redraws each check box from the changed states.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapter(
        documents: List<Document>,
        checkStates: List<OperationContentDocumentCheckStateModel>,
    ) {
        // Both lists are replaced together; states are matched to documents by id on the next
        // bind.
        this.documents = documents
        this.checkStates = checkStates
        notifyDataSetChanged()
    }

    /**
     * The snippet is base64 HTML; a document without one shows the "preview not available" page.
     */
    private fun previewOf(document: Document): String =
        document.snippet?.takeIf { document.isSnippetViewAvailable && it.isNotEmpty() }
            ?: Base64.encodeToString(OPERATION_CONTENT_DEFAULT_WEB_VIEW_CONTENT.toByteArray(), Base64.NO_WRAP)
}
