package com.ixtator.sdk.ui.qr.activity

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkPrimaryButton
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar

/** View factories for QrViewerActivity: toolbar, the QR image, a hint under it, a button at the bottom. */

fun QrViewerActivity.createToolbar(rootView: View): DssSdkToolbar =
    DssSdkDefaultToolbar(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        title = getString(R.string.dss_sdk_qr_viewer_title)
        setNavigationOnClickListener { onBackPressed() }
    }

/**
 * A square as wide as the screen less its margins; a QR code that could not be decoded leaves it
 * empty.
 */
fun QrViewerActivity.createQrImageView(rootView: View, bitmap: Bitmap?): ImageView {
    val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    return AppCompatImageView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 0).apply {
            dimensionRatio = "1:1"
            setMargins(margin, margin, margin, margin)
        }
        scaleType = ImageView.ScaleType.FIT_CENTER
        bitmap?.let { setImageBitmap(it) }
    }
}

fun QrViewerActivity.createQrHintDescriptionTextView(rootView: View): TextView {
    val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    return AppCompatTextView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(margin, 0, margin, 0) }
        setTextAppearance(R.style.DssSdk_TextAppearance_Body)
        gravity = Gravity.CENTER_HORIZONTAL
        text = getString(R.string.dss_sdk_qr_viewer_hint)
    }
}

fun QrViewerActivity.createContinuationButton(rootView: View, onClickAction: () -> Unit): DssSdkButton {
    val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    return DssSdkPrimaryButton(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(margin, margin, margin, margin) }
        text = getString(R.string.dss_sdk_qr_viewer_continue)
        setOnClickListener { onClickAction() }
    }
}

/**
 * Toolbar on top, the QR image under it with the hint below, the button at the bottom; every view
 * must already be a child of [rootView].
 */
fun setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    qrImageView: ImageView,
    qrHintDescriptionTextView: TextView,
    continuationButton: DssSdkButton,
) {
    ConstraintSet().apply {
        clone(rootView)
        val parent = ConstraintSet.PARENT_ID
        connect(toolbar.id, ConstraintSet.TOP, parent, ConstraintSet.TOP)

        connect(qrImageView.id, ConstraintSet.TOP, toolbar.id, ConstraintSet.BOTTOM)
        connect(qrImageView.id, ConstraintSet.START, parent, ConstraintSet.START)
        connect(qrImageView.id, ConstraintSet.END, parent, ConstraintSet.END)

        connect(qrHintDescriptionTextView.id, ConstraintSet.TOP, qrImageView.id, ConstraintSet.BOTTOM)
        connect(qrHintDescriptionTextView.id, ConstraintSet.START, parent, ConstraintSet.START)
        connect(qrHintDescriptionTextView.id, ConstraintSet.END, parent, ConstraintSet.END)

        connect(continuationButton.id, ConstraintSet.BOTTOM, parent, ConstraintSet.BOTTOM)
        connect(continuationButton.id, ConstraintSet.START, parent, ConstraintSet.START)
        connect(continuationButton.id, ConstraintSet.END, parent, ConstraintSet.END)
        applyTo(rootView)
    }
}
