package com.ixtator.sdk.ui.qr.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R

/**
 * Title over the camera picture, with a line below it for the scanner's messages.
 */
class QrScannerHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleTextView: TextView
    private val descriptionTextView: TextView

    /**
     * The message line; an empty text leaves it blank.
     */
    var description: String
        get() = descriptionTextView.text.toString()
        set(value) {
            descriptionTextView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        setPadding(margin, margin, margin, margin)
        val textColor = ContextCompat.getColor(context, R.color.dss_sdk_white)

        titleTextView = AppCompatTextView(context).apply {
            setTextAppearance(R.style.DssSdk_TextAppearance_Header_3)
            setTextColor(textColor)
            gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(titleTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        descriptionTextView = AppCompatTextView(context).apply {
            setTextAppearance(R.style.DssSdk_TextAppearance_Body)
            setTextColor(textColor)
            gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(descriptionTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }
}
