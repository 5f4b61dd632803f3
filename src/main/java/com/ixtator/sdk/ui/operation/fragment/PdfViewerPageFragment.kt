/*
 * Shows one PDF page as a zoomable bitmap in a fragment whose views are built in code: a progress
 * view and a ZoomageView that both fill a FrameLayout. The newInstance arguments decide where the
 * page comes from. loadDocuments tries local storage first, then memory, then a server download
 * through DataUtils callbacks, and stores any page it finds in the page field. renderPageIfNeeds
 * draws that page once, hides the progress and closes the page. onViewCreated runs loading before
 * rendering, so a page found at once is shown straight away, while a downloaded page is shown from
 * its callback.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.progress.IDssSdkProgressView
import com.ixtator.sdk.ui.operation.util.DataUtils
import com.jsibbold.zoomage.ZoomageView

internal class PdfViewerPageFragment : Fragment() {
    private lateinit var progressView: IDssSdkProgressView
    private lateinit var zoomImageView: ZoomageView
    /**
     * Set after the first render because renderPage closes the page, and rendering a closed
     * PdfRenderer.Page throws.
     */
    private var isPageRendered = false
    private var page: PdfRenderer.Page? = null
    /**
     * Bitmap size multiplier per side: a 612x792 page gives a 1836x2376 ARGB_8888 bitmap, about
     * 17.4 MB.
     */
    private val scaleRate = 3

    companion object {
        private const val PDF_VIEWER_PAGE_NUMBER_TAG = "PDF_VIEWER_PAGE_NUMBER_TAG"
        private const val PDF_VIEWER_PAGE_KID_TAG = "PDF_VIEWER_PAGE_KID_TAG"
        private const val PDF_VIEWER_PAGE_DOCUMENT_ID_TAG = "PDF_VIEWER_PAGE_DOCUMENT_ID_TAG"
        private const val PDF_VIEWER_PAGE_IMMEDIATE_SEND_CONFIRM_TAG = "PDF_VIEWER_PAGE_IMMEDIATE_SEND_CONFIRM_TAG"
        private const val PDF_VIEWER_PAGE_IS_PRINTABLE_TAG = "PDF_VIEWER_PAGE_IS_PRINTABLE_TAG"

        /**
         * The values go into the arguments Bundle so that Android can restore them when it
         * recreates the fragment.
         */
        fun newInstance(
            pageNumber: Int,
            kid: String,
            documentId: String,
            immediateSendConfirm: Boolean,
            isPrintable: Boolean
        ): PdfViewerPageFragment {
            val pdfViewerPageFragment = PdfViewerPageFragment()

            val bundle = Bundle()
            bundle.putInt(PDF_VIEWER_PAGE_NUMBER_TAG, pageNumber)
            bundle.putString(PDF_VIEWER_PAGE_KID_TAG, kid)
            bundle.putString(PDF_VIEWER_PAGE_DOCUMENT_ID_TAG, documentId)
            bundle.putBoolean(PDF_VIEWER_PAGE_IMMEDIATE_SEND_CONFIRM_TAG, immediateSendConfirm)
            bundle.putBoolean(PDF_VIEWER_PAGE_IS_PRINTABLE_TAG, isPrintable)
            pdfViewerPageFragment.arguments = bundle

            return pdfViewerPageFragment
        }
    }

    /**
     * Uses a transparent background and starts showing progress right away; it is hidden after
     * rendering or on a failed download.
     */
    private fun initProgressBarView(rootView: ViewGroup) {
        val progressView = DssSdkFullScreenProgressView(rootView.context)
        progressView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        progressView.setBackgroundColorResourceId(R.color.transparent)

        this.progressView = progressView

        rootView.addView(progressView)

        progressView.showProgress()
    }

    private fun initZoomImageView(rootView: ViewGroup) {
        zoomImageView = ZoomageView(rootView.context)
        zoomImageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        zoomImageView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dss_sdk_white
            )
        )

        rootView.addView(zoomImageView)
    }

    private fun loadDocuments() {
        // A zero-based page index that defaults to 0 when no arguments were set.
        val page = arguments?.getInt(PDF_VIEWER_PAGE_NUMBER_TAG, 0) ?: 0
        val isPrintable: Boolean = arguments?.getBoolean(PDF_VIEWER_PAGE_IS_PRINTABLE_TAG, false) ?: false
        val isImmediateSendConfirm: Boolean = arguments?.getBoolean(PDF_VIEWER_PAGE_IMMEDIATE_SEND_CONFIRM_TAG, false) ?: false
        val kid = arguments?.getString(PDF_VIEWER_PAGE_KID_TAG, "") ?: ""
        val documentId = arguments?.getString(PDF_VIEWER_PAGE_DOCUMENT_ID_TAG, "") ?: ""

        val dataUtils = DataUtils.getInstance(context, kid)

        // Local storage is consulted only when immediate send confirm is off; otherwise loading
        // goes straight to memory or the server.
        if (!isImmediateSendConfirm) {
            if (!isPrintable) {
                // The local raw lookup takes a one-based number, so index 2 requests page 3, while
                // the memory and server calls below use the index unchanged.
                this.page = dataUtils.loadLocalRawPage(requireContext(), documentId, page + 1)

                if (this.page != null) {
                    return
                }
            } else {
                // Any exception from loading the local preview or opening the index is printed,
                // and loading falls through to memory and the server.
                try {
                    val pdfRenderer = dataUtils.loadLocalPreview(requireContext(), documentId)
                    this.page =  pdfRenderer.openPage(page)

                    if (this.page != null) {
                        return
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // Reached whenever no earlier step returned with a page.
        if (isImmediateSendConfirm || !isImmediateSendConfirm) {
            if (!isPrintable) {
                //Try to load from memory
                this.page = dataUtils.loadRawPageFromMemory(documentId, page)

                if (this.page == null) {
                    //Load from server
                    dataUtils.loadRawPdfSinglePageFromServer(documentId, page, object : DataUtils.PdfRenderCallback {
                        override fun onFailed(errorText: String?, t: Throwable?) {
                            progressView.hideProgress()

                            // Posting defers the toast to the UI thread, and isAdded stops
                            // requireContext and requireActivity from throwing once the fragment
                            // is detached.
                            zoomImageView.post {
                                if (isAdded) showErrorMessage(isImmediateSendConfirm)
                            }
                        }

                        override fun onSuccessfull(renderer: PdfRenderer, totalPageCount: Int) {
                            // The single-page server result is always opened at index 0, whatever
                            // index was requested.
                            this@PdfViewerPageFragment.page = renderer.openPage(0)

                            renderPageIfNeeds()
                        }
                    })
                }
            } else {
                this.page = dataUtils.loadPreviewPageFromMemory(documentId, page)

                if (this.page == null) {
                    // The preview download is not given the page index, so the callback opens
                    // the requested page of the returned renderer.
                    dataUtils.loadPreviewPdfFromServer(documentId, object : DataUtils.PdfRenderCallback {
                        override fun onFailed(errorText: String?, t: Throwable?) {
                            progressView.hideProgress()

                            zoomImageView.post {
                                if (isAdded) showErrorMessage(isImmediateSendConfirm)
                            }
                        }

                        override fun onSuccessfull(renderer: PdfRenderer, totalPageCount: Int) {
                            this@PdfViewerPageFragment.page = renderer.openPage(page)

                            renderPageIfNeeds()
                        }
                    })
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views are added in code, with no layout inflation; the image view is added second,
        // so it is drawn above the progress view.
        val pdfPageContainerLayout = FrameLayout(requireContext())
        pdfPageContainerLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        initProgressBarView(pdfPageContainerLayout)
        initZoomImageView(pdfPageContainerLayout)

        return pdfPageContainerLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading must come first. Pages found locally or in memory are set synchronously and are
        // rendered by the following call.
        loadDocuments()
        renderPageIfNeeds()
    }

    private fun renderPage() {
        if (page != null) {
            // Page points are scaled by scaleRate in each dimension, so the page is rasterised at
            // three times its size for sharper zooming.
            val pageBmp = Bitmap.createBitmap(page!!.width * scaleRate, page!!.height * scaleRate, Bitmap.Config.ARGB_8888)
            page!!.render(pageBmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            isPageRendered = true

            zoomImageView.setImageBitmap(pageBmp)

            // The page is closed once its bitmap is on screen, so it cannot be rendered again.
            page!!.close()
        }
    }

    private fun renderPageIfNeeds() {
        // Called both from onViewCreated and from the download callbacks. Whichever runs with a
        // page first does the render, and later calls do nothing.
        if (page != null && !isPageRendered) {
            renderPage()

            progressView.hideProgress()
        }
    }

    /**
     * The toast says not_loaded for immediate send confirm and not_found otherwise. The back press
     * then leaves the viewer, because no page can be shown.
     */
    private fun showErrorMessage(isImmediateSendConfirm: Boolean) {
        Toast.makeText(
            requireContext(),
            resources.getString(
                if (isImmediateSendConfirm) {
                    R.string.dss_sdk_pdf_viewer_page_not_loaded
                } else {
                    R.string.dss_sdk_pdf_viewer_page_not_found
                }
            ),
            Toast.LENGTH_SHORT
        ).show()

        requireActivity().onBackPressed()
    }
}
