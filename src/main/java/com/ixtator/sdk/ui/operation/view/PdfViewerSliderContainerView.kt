/*
 * Lays out a page label and a slider side by side, with the slider taking the remaining width. The
 * owner sets the current page and page count through setSliderProgress and receives user drags
 * through the action given to setOnSliderProgressChanged. Both paths refresh the label with a
 * one-based "page / pages" text.
 */
package com.ixtator.sdk.ui.operation.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.ixtator.sdk.R

/**
 * Page slider under the PDF pages: the slider picks a page, the text shows "page / pages".
 */
class PdfViewerSliderContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val pageTextView: TextView
    private val slider: SeekBar
    /**
     * Does nothing until setOnSliderProgressChanged is called.
     */
    private var onSliderProgressChanged: (Int) -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        pageTextView = AppCompatTextView(context).apply {
            setTextAppearance(R.style.DssSdk_TextAppearance_Body)
        }
        addView(pageTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        slider = AppCompatSeekBar(context).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only the user's moves are reported; setSliderProgress does not call back.
                    if (fromUser) {
                        // max is pagesCount - 1, so max + 1 gives back the page count; for
                        // example, max 9 and progress 3 show "4 / 10".
                        showPage(progress, max + 1)
                        onSliderProgressChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
        // Zero width with weight 1 lets the slider fill whatever space the label leaves.
        addView(slider, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * [pageIndex] is zero-based; with no pages yet the slider is disabled.
     */
    fun setSliderProgress(pageIndex: Int, pagesCount: Int) {
        // For example, 10 pages give max 9, and 0 pages give max 0 rather than -1.
        slider.max = (pagesCount - 1).coerceAtLeast(0)
        slider.progress = pageIndex
        // A single page also disables the slider, since there is no other page to move to.
        slider.isEnabled = pagesCount > 1
        showPage(pageIndex, pagesCount)
    }

    fun setOnSliderProgressChanged(action: (Int) -> Unit) {
        onSliderProgressChanged = action
    }

    private fun showPage(pageIndex: Int, pagesCount: Int) {
        // With no pages the label is empty, so "1 / 0" never appears.
        pageTextView.text = if (pagesCount > 0) "${pageIndex + 1} / $pagesCount" else ""
    }
}
