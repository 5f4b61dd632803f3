/*
 * Builds the PDF viewer screen in code: a toolbar, a ViewPager2 of pages, a slider container below
 * the pager, and a full-screen progress view. Each factory gives its view a generated id and
 * ConstraintLayout params, with margins taken from dimension resources. setupConstraints stacks
 * toolbar, pager and slider from top to bottom, pins the slider to the parent's bottom, and lays
 * the progress view over the parent. The views must be children of the root before that call,
 * because applyTo only updates existing children.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.operation.adapter.PdfViewerAdapter
import com.ixtator.sdk.ui.operation.view.PdfViewerSliderContainerView

/**
 * Uses equal left and right margins and a bottom margin, with no top margin. Its top edge is where
 * the pager's height ends.
 */
fun PdfViewerFragment.createPdfViewerSliderContainerView(rootView: View): PdfViewerSliderContainerView {
    val horizontalMargin =
        resources.getDimensionPixelSize(R.dimen.pdf_viewer_slider_container_horizontal_margin)
    val bottomMargin =
        resources.getDimensionPixelSize(R.dimen.pdf_viewer_slider_container_bottom_margin)
    return PdfViewerSliderContainerView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                horizontalMargin,
                0,
                horizontalMargin,
                bottomMargin
            )
        }
    }
}

/**
 * Fills the parent. setupConstraints pins only its top and left edges.
 */
fun PdfViewerFragment.createProgressView(rootView: View): DssSdkFullScreenProgressView {
    return DssSdkFullScreenProgressView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }
}

/**
 * Sets a fixed title and sends back navigation to the activity's onBackPressed. Unlike the
 * operation content toolbar, it never inflates a menu.
 */
fun PdfViewerFragment.createToolbar(rootView: View): DssSdkToolbar {
    return DssSdkDefaultToolbar(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        title = resources.getString(R.string.dss_sdk_pdf_viewer_title)
        setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}

/**
 * With a MATCH_CONSTRAINT height, the pager fills the space between the toolbar's bottom and the
 * slider's top. The default screen margin is taken off both above and below.
 */
fun PdfViewerFragment.createViewPager(
    rootView: View,
    adapter: PdfViewerAdapter
): ViewPager2 {
    val verticalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    return ViewPager2(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            setMargins(
                0,
                verticalMargin,
                0,
                verticalMargin
            )
        }
        this.adapter = adapter
    }
}

/**
 * Unlike the operation content layout, all four views are required here. Every link is therefore
 * always made.
 */
fun PdfViewerFragment.setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    viewPager: ViewPager2,
    sliderView: PdfViewerSliderContainerView,
    progressView: DssSdkFullScreenProgressView
) {
    ConstraintSet().apply {
        clone(rootView)

        connect(
            toolbar.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        connect(
            toolbar.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )

        connect(
            viewPager.id, ConstraintSet.TOP,
            toolbar.id, ConstraintSet.BOTTOM
        )

        // This link, together with the slider's link to the parent's bottom, gives the 0-height
        // pager a lower edge. Without it the pager would have no height.
        connect(
            viewPager.id, ConstraintSet.BOTTOM,
            sliderView.id, ConstraintSet.TOP
        )

        connect(
            viewPager.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )

        connect(
            sliderView.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )

        connect(
            progressView.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        connect(
            progressView.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )

        // Writes the combined constraints back onto the root's children.
        applyTo(rootView)
    }
}
