/*
 * Shows the documents of one signing operation with a counter, an optional auto-sign checkbox and
 * confirm/deny buttons, and sends the user's decision to the host activity. onCreateView builds
 * every view in code; initRecyclerView seeds the OperationContentInteractor with the sorted
 * documents and any saved check states, and the adapter gets the same lists. Checkbox changes go
 * through updateOperationContentCounterView, which keeps the counter and button enabling in step
 * with the interactor. For MO operations the documents are fetched one by one from upload info in
 * the arguments. Confirm and deny both first pass an MT-only expiry check, then build
 * confirm/decline requests from the interactor.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R
import com.ixtator.sdk.docs.models.DownloadDocInfo
import com.ixtator.sdk.docs.models.UploadDocInfo
import com.ixtator.sdk.docs.utils.DocsUtils
import com.ixtator.sdk.interfaces.GetDocumentInfoCallback
import com.ixtator.sdk.sign.models.AutoSignStateEnum
import com.ixtator.sdk.sign.models.ConfirmRequest
import com.ixtator.sdk.sign.models.DeclineRequest
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.sign.models.Operation
import com.ixtator.sdk.ui.base.InfoMap
import com.ixtator.sdk.ui.base.dialog.DssSdkDefaultDialog
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.checkbox.DssSdkDefaultCheckbox
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.operation.activity.IOperationContentActivity
import com.ixtator.sdk.ui.operation.adapter.OperationContentWebViewAdapter
import com.ixtator.sdk.ui.operation.dialog.OperationContentWebViewMenuBottomSheetDialog
import com.ixtator.sdk.ui.operation.dialog.OperationInfoBottomSheetDialog
import com.ixtator.sdk.ui.operation.interactor.OperationContentInteractor
import com.ixtator.sdk.ui.operation.model.OperationConfirmationMoDenialDialogScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationConfirmationMtDenialDialogScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationContentDocumentCheckStateModel
import com.ixtator.sdk.ui.operation.model.OperationContentMoScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationContentMtScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationExpiredWarningMtDialogScreenResourceHolder
import com.ixtator.sdk.ui.operation.model.OperationOptions
import com.ixtator.sdk.ui.operation.model.OperationType
import com.ixtator.sdk.ui.operation.model.PdfViewerMode
import com.ixtator.sdk.ui.operation.view.OperationContentCounterView
import com.ixtator.sdk.utils.logger.SdkLog

/**
 * Options and operation come from companion state set by newInstance, not from the arguments, so
 * newInstance has to run before each instance is created.
 */
class OperationContentFragment : Fragment() {

    companion object {
        const val OPERATION_CONTENT_FRAGMENT_TAG = "OPERATION_CONTENT_FRAGMENT_TAG"
        const val OPERATION_CONTENT_DOCUMENT_CHECK_STATE_LIST_TAG =
            "OPERATION_CONTENT_DOCUMENT_CHECK_STATES_LIST_TAG"
        const val OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG =
            "OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG"

        /**
         * Shared by every instance of the fragment, so the values from the latest newInstance call
         * are the ones all instances read.
         */
        private var options: OperationOptions? = null
        private var operation: Operation? = null

        @JvmStatic
        fun newInstance(
            options: OperationOptions,
            operation: Operation?,
            uploadDocumentsInfoList: ArrayList<UploadDocInfo>?
        ): OperationContentFragment {
            this.options = options
            this.operation = operation
            return OperationContentFragment().apply {
                // Only the upload document list goes into the arguments bundle;
                // getMoOperationDocuments reads it back from there as a serializable list.
                arguments = bundleOf(
                    OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG to uploadDocumentsInfoList
                )
            }
        }
    }

    /**
     * Holds the documents and their check states; the adapter is built from the same lists, and
     * this fragment reads counts and states from here.
     */
    private val interactor = OperationContentInteractor()

    /**
     * Stays null when the host does not implement the interface, so every ?. call on it then does
     * nothing.
     */
    private var operationContentActivity: IOperationContentActivity? = null

    private lateinit var toolbar: DssSdkToolbar

    private var adapter: OperationContentWebViewAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var primaryButtonModel: ActionButtonModel? = null
    private var outlineButtonModel: ActionButtonModel? = null

    private lateinit var progressView: DssSdkFullScreenProgressView

    private var actionButtonsView: ActionButtonsView? = null
    private lateinit var actionButtonsViewDivider: View

    private lateinit var operationContentCounterView: OperationContentCounterView

    private var autoSignCheckbox: DssSdkDefaultCheckbox? = null

    private var isCounterViewCheckable = true
    /**
     * Mirrors the auto-sign checkbox and is passed to confirmOperation; it starts false and is not
     * written to the saved state.
     */
    private var isAutoSignCheck = false



    override fun onAttach(context: Context) {
        super.onAttach(context)
        operationContentActivity = context as? IOperationContentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The constraint root is built in code; the init calls add each child to it before
        // setupConstraints places them.
        return ConstraintLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            initToolbar(this)

            initOperationContentCounterView(this)

            // Buttons and the counter view have to exist before initRecyclerView, because it calls
            // updateOperationContentCounterView, which reads the lateinit counter view and the
            // button models.
            initActionButtonsView(this)
            initActionButtonsViewDivider(this)
            // The progress view must exist before initRecyclerView, because for MO operations that
            // call starts loading and shows progress straight away.
            initProgressView(this)
            initRecyclerView(this, savedInstanceState)
            initCheckbox(this)

            setupConstraints(
                rootView = this,
                toolbar,
                operationContentCounterView,
                recyclerView,
                actionButtonsViewDivider,
                actionButtonsView,
                progressView,
                autoSignCheckbox
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops callbacks that arrive after detach from reaching the
        // activity.
        this.operationContentActivity = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the check states were never set up, an empty list is set first so a list can always
        // be written under the key initRecyclerView restores from.
        if (interactor.isDocumentCheckStatesInitialized().not()) {
            interactor.init(emptyList())
        }
        outState.putParcelableArrayList(
            OPERATION_CONTENT_DOCUMENT_CHECK_STATE_LIST_TAG,
            interactor.getDocumentCheckStates()
        )
    }

    /**
     * The adapter does the change; callers then refresh the counter with
     * updateOperationContentCounterView.
     */
    fun checkAllDocumentStates(check: Boolean) {
        adapter?.checkAllDocuments(check)
    }

    /**
     * Starts confirmation operation process
     */
    private fun confirmOperation(areNoDocuments: Boolean) {
        // An empty MT operation is confirmed with an empty confirm list, a null decline list and
        // auto-sign off.
        if (areNoDocuments) {
            operationContentActivity?.confirmOperation(ArrayList(), null, false)
            return
        }

        val confirmRequests = ArrayList<ConfirmRequest>()
        val declineRequests = ArrayList<DeclineRequest>()

        // In multiselect mode every document check state becomes a request: for example, A checked
        // and B unchecked give confirm [A] and decline [B].
        if (options?.isMultiselect == true) {
            interactor.getDocumentCheckStates().forEach { checkStateModel ->
                val documentCheckStateId = checkStateModel.documentId
                val isChecked = checkStateModel.isChecked

                // Each check state needs a document with the same id, because first throws
                // NoSuchElementException when none matches.
                val document = interactor.getDocuments().first { document ->
                    document.id == documentCheckStateId
                }

                if (isChecked) {
                    confirmRequests.add(ConfirmRequest(document.id, document.hash))
                } else {
                    // Declines built here carry an empty string as their third argument.
                    declineRequests.add(DeclineRequest(document.id, document.hash, ""))
                }
            }
        } else {
            // Without multiselect every document is confirmed and the decline list stays empty.
            interactor.getDocuments().forEach { document ->
                confirmRequests.add(ConfirmRequest(document.id, document.hash))
            }
        }

        // Just validation possibility to confirm operation
        if (options?.operationType == OperationType.MO && confirmRequests.isEmpty()) return

        // The auto-sign choice is passed along only on this path; the empty-operation path always
        // passes false.
        operationContentActivity?.confirmOperation(confirmRequests, declineRequests, isAutoSignCheck)
    }

    /**
     * Picks the MT or MO resource holder for the screen buttons; the outline button's text is
     * looked up with ButtonType.SECONDARY.
     */
    private fun getActionButtonTextByOperationType(
        operationType: OperationType,
        actionButtonType: ButtonType
    ) = when(operationType) {
        OperationType.MT -> {
            OperationContentMtScreenResourceHolder.getStringValue(actionButtonType, requireContext())
        }

        OperationType.MO -> {
            OperationContentMoScreenResourceHolder.getStringValue(actionButtonType, requireContext())
        }
    }

    /**
     * Same as the screen lookup but for the denial dialog, whose outline text is asked for with
     * ButtonType.OUTLINE.
     */
    private fun getDialogButtonTextByOperationType(
        operationType: OperationType,
        actionButtonType: ButtonType
    ) = when(operationType) {
        OperationType.MT -> {
            OperationConfirmationMtDenialDialogScreenResourceHolder.getStringValue(actionButtonType, requireContext())
        }

        OperationType.MO -> {
            OperationConfirmationMoDenialDialogScreenResourceHolder.getStringValue(actionButtonType, requireContext())
        }
    }

    /**
     * Runs only while the interactor holds no documents, so a list already restored or loaded is
     * not fetched again.
     */
    private fun getMoOperationDocuments() {
        if (interactor.getDocuments().isEmpty()) {
            SdkLog.i("Starting loading documents for MO operation")
            // Retrieving document info
            progressView.showProgress()

            // From API 33 (TIRAMISU) the typed getSerializable overload is used; older versions
            // use the deprecated untyped one with a safe cast, and both are then cast unchecked to
            // the upload info list.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val uploadDocumentsInfo = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable(OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG, ArrayList::class.java)
                } else {
                    args.getSerializable(OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG) as? ArrayList<*>
                }
            } as ArrayList<UploadDocInfo>?
            val tempDocumentsList = ArrayList<Document>()
            // The expected number of answers; each callback raises the local tally, and it is
            // compared with this total.
            val uploadDocumentsSize = uploadDocumentsInfo?.size ?: 0
            var tempUploadDocumentsSize = 0
            // Once every document has answered, loaded or failed, the loaded ones are shown.
            fun onDocumentAnswered() {
                // For example, with 3 upload entries, the third answer (success or failure) pushes
                // the tally to 3 and the loaded documents are shown.
                tempUploadDocumentsSize++

                if (tempUploadDocumentsSize == uploadDocumentsSize) {
                    // Only documents that loaded go into the interactor, so if one of 3 fails, the
                    // adapter and counter show 2.
                    interactor.init(tempDocumentsList)
                    adapter?.updateAdapter(
                        interactor.getDocuments(),
                        interactor.getDocumentCheckStates()
                    )
                    updateOperationContentCounterView()
                    progressView.hideProgress()
                }
            }
            uploadDocumentsInfo?.forEach { uploadDocInfo ->
                SdkLog.i("Starting loading document id = ${uploadDocInfo.docId}")
                DocsUtils.getDocumentInfo(
                    requireContext(),
                    options?.session?.kid.orEmpty(),
                    uploadDocInfo.docId,
                    object : GetDocumentInfoCallback {
                        override fun onOperationFailed(
                            errorCode: Int,
                            errorString: String?,
                            t: Throwable?
                        ) {
                            SdkLog.i("document id = ${uploadDocInfo.docId} failed to load")
                            // The failure still counts as an answer, so the other documents can
                            // finish the batch.
                            progressView.hideProgress()
                            onDocumentAnswered()
                        }

                        override fun onOperationSuccessful(downloadDocInfo: DownloadDocInfo) {
                            // The document id comes from the upload entry; hash, snippet, info and
                            // the view flags come from the downloaded info.
                            tempDocumentsList.add(
                                Document(
                                    uploadDocInfo.docId,
                                    downloadDocInfo.documentHash,
                                    downloadDocInfo.snippet,
                                    downloadDocInfo.documentInfo,
                                    downloadDocInfo.isPrintableViewAvailable,
                                    downloadDocInfo.isRawViewAvailable
                                )
                            )

                            onDocumentAnswered()
                        }
                    }
                )
            }
        }
    }

    private fun initActionButtonsView(roorView: ViewGroup) {
        options?.let {
            // Worked out once at view creation: true only for MT operations whose document list is
            // present and empty; a null list gives false.
            val isOperationEmpty = it.operationType == OperationType.MT &&
                    operation?.documents?.isEmpty() == true

            primaryButtonModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.PRIMARY,
                getActionButtonTextByOperationType(it.operationType, ButtonType.PRIMARY)
            )
            outlineButtonModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.OUTLINE,
                getActionButtonTextByOperationType(it.operationType, ButtonType.SECONDARY)
            )

            actionButtonsView = createActionButtonsView(
                roorView,
                primaryButtonModel!!,
                outlineButtonModel!!
            ) { buttonId ->
                if (buttonId == primaryButtonModel!!.id) {
                    // Both buttons check expiry first; isOperationExpired shows its own dialog
                    // when it returns true, so nothing else happens then.
                    if (isOperationExpired().not()) {
                        confirmOperation(isOperationEmpty)
                    }
                } else {
                    if (isOperationExpired().not()) {
                        openOperationConfirmationDenialDialog(isOperationEmpty)
                    }
                }
            }
            roorView.addView(actionButtonsView)
        }
    }

    private fun initActionButtonsViewDivider(roorView: ViewGroup) {
        actionButtonsViewDivider = createActionButtonsViewDivider(roorView)
        roorView.addView(actionButtonsViewDivider)
    }

    private fun initCheckbox(roorView: ViewGroup) {
        // The checkbox is added only when an operation exists and its auto-sign state is not
        // DISABLED; otherwise autoSignCheckbox stays null.
        val isAutoSignDisable = operation?.autoSignState == AutoSignStateEnum.DISABLED

        if (operation != null && isAutoSignDisable.not()) {
            // Created unchecked, which matches isAutoSignCheck starting false.
            autoSignCheckbox = createCheckBox(roorView, false) {
                isChecked -> isAutoSignCheck = isChecked
            }
            roorView.addView(autoSignCheckbox)
        }
    }

    private fun initOperationContentCounterView(roorView: ViewGroup) {
        operationContentCounterView = createOperationContentCounterView(
            roorView,
            options?.isMultiselect ?: false
        ) { checkboxView, isChecked ->
            if (checkboxView.isPressed) {
                checkAllDocumentStates(isChecked)
                updateOperationContentCounterView()
            }
        }
        roorView.addView(operationContentCounterView)
    }

    private fun initProgressView(rootView: ViewGroup) {
        progressView = createProgressView(requireContext())
        rootView.addView(progressView)
    }

    private fun initRecyclerView(roorView: ViewGroup, savedInstanceState: Bundle?) {
        // Documents are shown in ascending order; a missing operation or document list gives an
        // empty list.
        val sortedDocuments = operation?.documents?.sortedBy { document ->
            document.order
        }.orEmpty()

        // On first creation there is no saved state, so the check states are null and the
        // interactor is initialised without restored states.
        @Suppress("DEPRECATION")
        val documentCheckStates = savedInstanceState?.getParcelableArrayList<OperationContentDocumentCheckStateModel>(
            OPERATION_CONTENT_DOCUMENT_CHECK_STATE_LIST_TAG
        )
        interactor.init(sortedDocuments, documentCheckStates)

        // Called by the adapter whenever a single document's checkbox changes.
        val onDocumentCheckAction = {
            // A single document checkbox was toggled, so the counter view state is recounted
            isCounterViewCheckable = false
            updateOperationContentCounterView()
        }

        val onMenuClickAction = { id: String ->
            openDocumentViewerSuggestionDialog(id)
        }

        val onDownloadClickAction: (String) -> Unit = { id: String ->
            operationContentActivity?.downloadDocument(id)
        }

        val onShowDocumentClickAction: (String) -> Unit = { id: String ->
            operationContentActivity?.openPdfViewFragment(
                id,
                PdfViewerMode.RAW
            )
        }

        options?.let {
            adapter = OperationContentWebViewAdapter(
                interactor.getDocuments(),
                interactor.getDocumentCheckStates(),
                it.isMultiselect,
                it.operationType,
                operation?.description,
                onDocumentCheckAction,
                onMenuClickAction,
                onDownloadClickAction,
                onShowDocumentClickAction
            )

            // The adapter and recycler view exist only when options are set; without options
            // recyclerView stays null.
            recyclerView = createRecyclerView(roorView, adapter!!)
            roorView.addView(recyclerView)

            // Sync counter view with the initial document check states
            updateOperationContentCounterView()

            // MO documents start empty here and are loaded afterwards; MT documents come from the
            // operation itself.
            if (it.operationType == OperationType.MO) {
                getMoOperationDocuments()
            }
        }
    }

    private fun initToolbar(roorView: ViewGroup) {
        // The toolbar menu is shown only for MT operations, and its click opens the info sheet for
        // the current operation.
        toolbar = createToolbar(
            roorView,
            showMenu = (options?.operationType == OperationType.MT)
        ) {
            // The caption is parsed by InfoMap into key/value pairs, then turned into a list of
            // pairs for the bottom sheet.
            operation?.let {
                OperationInfoBottomSheetDialog.showDialog(
                    fragmentManager = childFragmentManager,
                    infoList = ArrayList(
                        InfoMap.getInfoMapFromString(it.description.caption).map { pair ->
                            Pair(pair.first, pair.second)
                        }
                    )
                )
            }
        }

        roorView.addView(toolbar)
    }

    /**
     * Only MT operations can count as expired; MO operations always return false here, whatever
     * their expireAt is.
     */
    private fun isOperationExpired(): Boolean {
        var isExpired = false
        operation?.let {
            if (interactor.isOperationExpired(it.expireAt) &&
                options?.operationType == OperationType.MT
            ) {
                // Showing the warning is a side effect of the check, so each blocked button press
                // opens the dialog again.
                openOperationExpiredWarningDialog(it.expireAt)
                isExpired = true
            }
        }
        return isExpired
    }

    private fun openDocumentViewerSuggestionDialog(documentId: String) {
        // The click lambdas read this variable when they run, after showDialog has assigned it, so
        // they can close the sheet before opening the viewer.
        var dialog: OperationContentWebViewMenuBottomSheetDialog? = null

        val onShowDocumentClickAction: () -> Unit = {
            dialog?.dismiss()
            operationContentActivity?.openPdfViewFragment(
                documentId,
                PdfViewerMode.RAW
            )
        }

        val onShowDocumentForPrintClickAction: () -> Unit = {
            dialog?.dismiss()
            operationContentActivity?.openPdfViewFragment(
                documentId,
                PdfViewerMode.PRINTABLE
            )
        }

        // One entry opens the viewer in RAW mode, the other in PRINTABLE mode, both for the same
        // document id.
        dialog = OperationContentWebViewMenuBottomSheetDialog.showDialog(
            fragmentManager = childFragmentManager,
            onShowDocumentClickAction = onShowDocumentClickAction,
            onShowDocumentForPrintClickAction = onShowDocumentForPrintClickAction
        )
    }

    private fun openOperationConfirmationDenialDialog(areNoDocuments: Boolean) {
        val title = getString(R.string.dss_sdk_operation_confirmation_denial_title)
        val description = getString(R.string.dss_sdk_operation_confirmation_denial_description)

        options?.let {
            val primaryButtonModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.PRIMARY,
                getDialogButtonTextByOperationType(it.operationType, ButtonType.PRIMARY)
            )

            val outlineButtonModel = ActionButtonModel(
                View.generateViewId(),
                ButtonType.OUTLINE,
                getDialogButtonTextByOperationType(it.operationType, ButtonType.OUTLINE)
            )

            // These models are local to the dialog and separate from the fragment's own button
            // models of the same names.
            DssSdkDefaultDialog.showDialog(
                fragmentManager = childFragmentManager,
                title = title,
                description = description,
                primaryButtonModel = primaryButtonModel,
                secondaryButtonModel = outlineButtonModel
            ) { clickedButtonId ->
                if (clickedButtonId == primaryButtonModel.id) {
                    rejectOperation(areNoDocuments)
                }
            }
        }
    }

    /**
     * The interactor formats the expiry time, and it is placed into the expired-operation message.
     */
    private fun openOperationExpiredWarningDialog(operationExpiredAt: Long) {
        val operationTimeAsString = interactor.getOperationExpiredTimeAsString(operationExpiredAt)
        val description = getString(
            R.string.dss_sdk_operation_content_operation_expired_message,
            operationTimeAsString
        )

        val primaryButtonModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            OperationExpiredWarningMtDialogScreenResourceHolder.getStringValue(
                ButtonType.PRIMARY, requireContext()
            )
        )

        DssSdkDefaultDialog.showDialog(
            fragmentManager = childFragmentManager,
            description = description,
            primaryButtonModel = primaryButtonModel
        ) { clickedButtonId ->
            if (clickedButtonId == primaryButtonModel.id) {
                // Accepting the warning reports the expiry to the activity instead of going on
                // with confirm or deny.
                operationContentActivity?.sendOperationExpirationError()
            }
        }
    }

    private fun rejectOperation(areNoDocuments: Boolean) {
        // An empty MT operation is declined through confirmOperation with a null confirm list and
        // an empty decline list.
        if (areNoDocuments) {
            operationContentActivity?.confirmOperation(null, ArrayList(), false)
            return
        }

        // MT declines every document with an empty reason; MO does not send declines and cancels
        // the whole operation.
        if (options?.operationType == OperationType.MT) {
            val declineRequests = ArrayList<DeclineRequest>()

            interactor.getDocuments().forEach { document ->
                declineRequests.add(DeclineRequest(document.id, document.hash, ""))
            }

            operationContentActivity?.rejectOperation(declineRequests)
        } else {
            operationContentActivity?.cancelOperation()
        }
    }

    private fun updateOperationContentCounterView() {
        // These two checks keep the select-all checkbox matching the interactor: it turns checked
        // once all documents are checked and unchecked as soon as one is not.
        if (operationContentCounterView.isCheckedCheckbox().not() &&
            interactor.areAllDocumentsChecked()
        ) {
            operationContentCounterView.checkCheckbox(true)
        }

        if (operationContentCounterView.isCheckedCheckbox() &&
            interactor.areAllDocumentsChecked().not()) {
            operationContentCounterView.checkCheckbox(false)
        }

        operationContentCounterView.setCounterValue(
            remainingCount = interactor.getCheckedDocumentsCount().toString(),
            generalCount = interactor.getAllDocumentsCount().toString()
        )

        // True means disable: for example, MO with 3 documents and none checked disables both
        // buttons, while MT with 0 documents keeps them enabled so the empty-operation paths can
        // run.
        val buttonEnableState = interactor.getCheckedDocumentsCount() == 0 &&
                !(options?.operationType == OperationType.MT && interactor.getAllDocumentsCount() == 0)

        // Button models are null when options were missing at view creation, and then the enabled
        // state is left unchanged.
        if (primaryButtonModel != null) {
            actionButtonsView?.setEnabledButton(primaryButtonModel ?: return, !buttonEnableState)
        }

        if (outlineButtonModel != null) {
            actionButtonsView?.setEnabledButton(outlineButtonModel ?: return, !buttonEnableState)
        }
    }
}
