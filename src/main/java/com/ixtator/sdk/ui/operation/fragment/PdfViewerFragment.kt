/*
 * Shows a server-held PDF page by page in a ViewPager2, with a toolbar, a page slider and a
 * full-screen progress view, all built in code inside a ConstraintLayout. onCreateView reads the
 * arguments and builds the views; onViewCreated then works out the page count from saved state,
 * from DataUtils memory, or from a server load whose callback calls updatePagesCount.
 * updatePagesCount keeps the count in step across the fragment, the adapter and the slider. The
 * slider listener and the page-change callback share currentPageIndex, and the adapter calls
 * loadPages as pages are created so that a neighbouring page is preloaded.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.annotation.SuppressLint
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ixtator.sdk.R
import com.ixtator.sdk.sign.models.OperationDescription
import com.ixtator.sdk.sign.models.OperationDocType
import com.ixtator.sdk.ui.base.dialog.DssSdkDefaultDialog
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.operation.activity.IOperationContentActivity
import com.ixtator.sdk.ui.operation.adapter.PdfViewerAdapter
import com.ixtator.sdk.ui.operation.model.OperationType
import com.ixtator.sdk.ui.operation.model.PdfViewerMode
import com.ixtator.sdk.ui.operation.util.DataUtils
import com.ixtator.sdk.ui.operation.view.PdfViewerSliderContainerView

class PdfViewerFragment : Fragment() {
    private lateinit var adapter: PdfViewerAdapter
    private lateinit var onViewPagerPageChangeListener: OnViewPagerPageChangeListener
    private lateinit var toolbar: DssSdkToolbar
    private lateinit var viewPager: ViewPager2
    private lateinit var sliderContainerView: PdfViewerSliderContainerView
    private lateinit var progressView: DssSdkFullScreenProgressView

    /**
     * Filled from the arguments in onCreateView, with an empty string when the key is missing.
     */
    private var documentId: String = ""
    /**
     * Both values are written in onSaveInstanceState and read back in loadPagesCount; a pagesCount
     * of 0 means the count is still unknown and a load is needed.
     */
    private var currentPageIndex: Int = 0
    private var pagesCount: Int = 0
    private var kid: String = ""
    /**
     * RAW loads single pages and reads the raw size; any other mode loads the preview, and
     * PRINTABLE is also passed to the adapter.
     */
    private var mode: PdfViewerMode = PdfViewerMode.RAW
    private var immediateSendConfirm: Boolean = false
    private var operationType: OperationType = OperationType.MO
    private var operationDescription: OperationDescription? = null

    private fun initPdfViewerSliderView(rootView: ViewGroup) {
        sliderContainerView = createPdfViewerSliderContainerView(
            rootView = rootView
        ).also {
            rootView.addView(it)
        }
        // Both values are normally still 0 here, because loadPagesCount runs later in
        // onViewCreated; updatePagesCount refreshes the slider once the count is known.
        sliderContainerView.setSliderProgress(currentPageIndex, pagesCount)

        // Dragging the slider moves the pager, whose onPageSelected then also stores the index and
        // resets the slider.
        sliderContainerView.setOnSliderProgressChanged { newPageIndex ->
            viewPager.setCurrentItem(newPageIndex)
            currentPageIndex = newPageIndex
        }
    }

    private fun initProgressView(rootView: ViewGroup) {
        progressView = createProgressView(
            rootView = rootView
        ).also {
            rootView.addView(it)
        }
    }

    private fun initToolbar(rootView: ViewGroup) {
        toolbar = createToolbar(rootView)
        // A missing description gives an empty doc type, which is then passed to the
        // OperationDocType checks.
        val operationDocType = operationDescription?.type ?: ""
        val isShowDownloadButton = (operationType == OperationType.MT) &&
                (OperationDocType.isSignDocumentOperation(operationDocType) ||
                        OperationDocType.isDecryptDocumentOperation(operationDocType))
        if (isShowDownloadButton) {
            toolbar.inflateMenu(R.menu.menu_operation_download_content)
            // Returns true only for the download item; the request goes to the host activity, and
            // only when that activity implements IOperationContentActivity.
            toolbar.setOnMenuItemClickListener { menuItem ->
                if (menuItem?.itemId == R.id.operation_download) {
                    (activity as? IOperationContentActivity)?.downloadDocument(documentId)
                    true
                } else false
            }
        }
        rootView.addView(toolbar)
    }

    private fun initViewPager(rootView: ViewGroup) {
        // loadPages is passed as the page-created action, so each page the adapter creates starts
        // a neighbour preload.
        adapter = PdfViewerAdapter(
            childFragmentManager,
            lifecycle,
            kid,
            documentId,
            immediateSendConfirm,
            isPrintable = (mode == PdfViewerMode.PRINTABLE),
            onPageCreatedAction = ::loadPages
        ).apply {
            // Copies the fragment's current count, usually 0 at this point; updatePagesCount sets
            // the real value later.
            this.pagesCount = this@PdfViewerFragment.pagesCount
        }
        viewPager = createViewPager(
            rootView,
            adapter
        ).also {
            rootView.addView(it)
        }
        // Kept in a field so that onDestroy can unregister the same instance.
        onViewPagerPageChangeListener = OnViewPagerPageChangeListener()
        viewPager.registerOnPageChangeCallback(onViewPagerPageChangeListener)
    }

    // Preloads a neighbouring page of the one that became ready
    private fun loadPages(startPage: Int) {
        // Picks the previous page whenever one exists and startPage is in range; the next page is
        // picked only for startPage 0. For example, with 5 pages, startPage 3 gives 2, startPage 0
        // gives 1, and with 1 page startPage 0 gives null.
        val preload = when {
            startPage - 1 >= 0 && pagesCount > 0 && startPage < pagesCount -> startPage - 1
            pagesCount > 0 && startPage + 1 < pagesCount -> startPage + 1
            else -> null
        }

        // The null callback means the preload's result is not reported back here.
        preload?.let {
            DataUtils.getInstance(context, kid)
                .loadRawPdfSinglePageFromServer(
                    documentId, it, null
                )
        }
    }

    private fun loadPagesCount(savedInstanceState: Bundle?) {
        // The Bundle is null on first creation, so both values start at 0.
        currentPageIndex = savedInstanceState?.getInt(PDF_VIEWER_CURRENT_PAGE_INDEX_TAG, 0) ?: 0
        pagesCount = savedInstanceState?.getInt(PDF_VIEWER_PAGES_COUNT_TAG, 0) ?: 0
        // A positive saved count means the view was recreated, so the pager jumps back to the
        // saved page without any loading.
        if (pagesCount > 0) {
            updatePagesCount(pagesCount)
            viewPager.setCurrentItem(currentPageIndex)
        } else {
            // Otherwise it looks up any count that DataUtils holds in memory for this document,
            // raw or preview according to mode, and then hands over to loadPfgFromServerByMode.
            val utils = DataUtils.getInstance(requireContext(), kid).apply {
                pagesCount = if (this@PdfViewerFragment.mode == PdfViewerMode.RAW) {
                    getRawSizeFromMemory(documentId)
                } else {
                    getPreviewSizeFromMemory(documentId)
                }
            }
            loadPfgFromServerByMode(this@PdfViewerFragment.mode, utils)
        }
    }

    private fun loadPfgFromServerByMode(mode: PdfViewerMode, dataUtils: DataUtils) {
        // A known count only refreshes the views. Otherwise RAW fetches just page 0 and the
        // preview path fetches the preview; in both cases PdfRenderCallback hides the progress
        // view and supplies the total count.
        if (pagesCount > 0) {
            updatePagesCount(pagesCount)
        } else {
            progressView.showProgress()
            if (mode == PdfViewerMode.RAW) {
                dataUtils.loadRawPdfSinglePageFromServer(
                    documentId, 0, PdfRenderCallback()
                )
            } else {
                dataUtils.loadPreviewPdfFromServer(documentId, PdfRenderCallback())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        documentId = arguments?.getString(PDF_VIEWER_DOCUMENT_ID_TAG, "") ?: ""
        kid = arguments?.getString(PDF_VIEWER_KID_TAG, "") ?: ""
        immediateSendConfirm = arguments?.getBoolean(PDF_VIEWER_IMMEDIATE_SEND_CONFIRM_TAG, false)
            ?: false
        // API 33 and above use the typed getSerializable; older versions use the untyped call with
        // a safe cast, so a missing or mistyped value falls back to RAW here and to MO below.
        mode = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(PDF_VIEWER_MODE_TAG, PdfViewerMode::class.java)
            else it.getSerializable(PDF_VIEWER_MODE_TAG) as? PdfViewerMode
        } ?: PdfViewerMode.RAW
        operationType = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(PDF_VIEWER_OPERATION_TYPE, OperationType::class.java)
            else it.getSerializable(PDF_VIEWER_OPERATION_TYPE) as? OperationType
        } ?: OperationType.MO
        operationDescription = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(
                    PDF_VIEWER_OPERATION_DESCRIPTION, OperationDescription::class.java
                )
            else it.getSerializable(
                PDF_VIEWER_OPERATION_DESCRIPTION
            ) as? OperationDescription
        }

        // setupConstraints needs all four lateinit views, so every init call must run first. The
        // progress view is added last, so by default it is drawn above the other children.
        return ConstraintLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            initToolbar(this)
            initViewPager(this)
            initPdfViewerSliderView(this)
            initProgressView(this)
            setupConstraints(
                rootView = this,
                toolbar = toolbar,
                viewPager = viewPager,
                sliderView = sliderContainerView,
                progressView = progressView
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the case where the fragment is destroyed before onCreateView has
        // created the pager.
        if (::viewPager.isInitialized) viewPager.unregisterOnPageChangeCallback(
            onViewPagerPageChangeListener
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PDF_VIEWER_CURRENT_PAGE_INDEX_TAG, currentPageIndex)
        outState.putInt(PDF_VIEWER_PAGES_COUNT_TAG, pagesCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, because loadPagesCount uses viewPager, adapter and
        // progressView.
        loadPagesCount(savedInstanceState)
    }

    /**
     * The same callback type serves both the raw and the preview loads; only the total page count
     * is used, and the renderer is ignored.
     */
    private inner class PdfRenderCallback : DataUtils.PdfRenderCallback {
        override fun onSuccessfull(renderer: PdfRenderer?, totalPageCount: Int) {
            progressView.hideProgress()
            updatePagesCount(totalPageCount)
        }

        override fun onFailed(errorText: String?, t: Throwable?) {
            progressView.hideProgress()
            // The progress view is hidden first, and the dialog is shown only while the fragment
            // is attached, since it needs childFragmentManager and string resources.
            if (!isAdded) return
            showErrorDialog(errorText)
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Its single button leaves the screen
     * through the activity's back press, and a null errorText falls back to the generic title.
     */
    private fun showErrorDialog(errorText: String?) {
        val model = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            getString(R.string.dss_sdk_error_dialog_btn)
        )
        DssSdkDefaultDialog.showDialog(
            fragmentManager = childFragmentManager,
            title = errorText ?: getString(R.string.dss_sdk_error_dialog_title),
            isCanceledOnTouchOutside = false,
            primaryButtonModel = model,
            onClickAction = { index ->
                if (index == model.id) {
                    requireActivity().onBackPressed()
                }
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePagesCount(pagesCount: Int) {
        // This is the one place where the count reaches all three holders. A full
        // notifyDataSetChanged is used because the item count can change from 0 to the full total
        // at once.
        this.pagesCount = pagesCount
        adapter.pagesCount = pagesCount
        adapter.notifyDataSetChanged()
        sliderContainerView.setSliderProgress(currentPageIndex, pagesCount)
    }

    private inner class OnViewPagerPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The callback is registered in initViewPager before the slider exists, so a page
            // selected that early is skipped until the slider is initialised.
            if (::sliderContainerView.isInitialized) {
                currentPageIndex = position
                sliderContainerView.setSliderProgress(currentPageIndex, pagesCount)
            }
        }
    }

    companion object {
        /**
         * These keys serve as argument and saved-state keys; PDF_VIEWER_FRAGMENT_TAG is not read
         * inside this class.
         */
        const val PDF_VIEWER_FRAGMENT_TAG = "PDF_VIEWER_FRAGMENT_TAG"
        const val PDF_VIEWER_DOCUMENT_ID_TAG = "PDF_VIEWER_DOCUMENT_ID_TAG"
        const val PDF_VIEWER_CURRENT_PAGE_INDEX_TAG = "PDF_VIEWER_CURRENT_PAGE_INDEX_TAG"
        const val PDF_VIEWER_PAGES_COUNT_TAG = "PDF_VIEWER_PAGES_COUNT_TAG"
        const val PDF_VIEWER_KID_TAG = "PDF_VIEWER_KID_TAG"
        const val PDF_VIEWER_MODE_TAG = "PDF_VIEWER_MODE_TAG"
        const val PDF_VIEWER_IMMEDIATE_SEND_CONFIRM_TAG =
            "PDF_VIEWER_IMMEDIATE_SEND_CONFIRM_TAG"
        const val PDF_VIEWER_OPERATION_TYPE = "PDF_VIEWER_OPERATION_TYPE"
        const val PDF_VIEWER_OPERATION_DESCRIPTION = "PDF_VIEWER_OPERATION_DESCRIPTION"

        fun newInstance(
            documentId: String,
            kid: String,
            immediateSendConfirm: Boolean,
            operationType: OperationType,
            operationDescription: OperationDescription?,
            mode: PdfViewerMode
        ): PdfViewerFragment = PdfViewerFragment().apply {
            // Every value put here is read back in onCreateView; a null operationDescription is
            // stored as null and comes back as null.
            arguments = Bundle().apply {
                putString(PDF_VIEWER_DOCUMENT_ID_TAG, documentId)
                putString(PDF_VIEWER_KID_TAG, kid)
                putBoolean(PDF_VIEWER_IMMEDIATE_SEND_CONFIRM_TAG, immediateSendConfirm)
                putSerializable(PDF_VIEWER_MODE_TAG, mode)
                putSerializable(PDF_VIEWER_OPERATION_TYPE, operationType)
                putSerializable(PDF_VIEWER_OPERATION_DESCRIPTION, operationDescription)
            }
        }
    }
}
