/*
 * Provides a card-like ConstraintLayout that shows a title text view and stacks one content child
 * beneath it. The init block adds the title first, so onViewAdded sees it while isAddText is still
 * false and leaves its constraints alone. Every later child is stretched to full width and
 * constrained with its top below the title and its bottom to the parent. Each add also resets this
 * container's padding, background and MATCH_PARENT by WRAP_CONTENT layout params. onFinishInflate
 * rejects inflated layouts that hold more than one child besides the title.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx

open class BaseLayoutWithTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var textView: AppCompatTextView
    /**
     * Becomes true after the first onViewAdded call, which is the title added from init, so only
     * children added afterwards get the below-title constraints.
     */
    private var isAddText: Boolean = false

    private val padding = context.dpToPx(12f)
    private val marginTop = context.dpToPx(8f)

    init {
        textView = AppCompatTextView(context, null, R.attr.zalteVioText).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID

            }
            // Gives the title an id, in the range 0 to 998, so later children can point
            // topToBottom at it.
            id = (Math.random() * 999).toInt()
        }
        // Index 0 keeps the title as the first child and the first view passed to onViewAdded.
        addView(textView, 0)
    }


    /**
     * Inflated XML children are added after init, so a count of 3 means two content views and
     * throws before the normal inflate completion runs.
     */
    override fun onFinishInflate() {
        // The title view plus a single content child
        if (childCount > 2) {
            throw IllegalArgumentException("Only 1 child allowed")
        }
        super.onFinishInflate()

    }

    override fun onViewAdded(child: View?) {

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(padding,padding,padding,padding)
        setBackgroundResource(R.drawable.background_list_item)
        this.layoutParams = layoutParams

        // The first added view is the title; any later child is placed below it
        if (isAddText && child != null) {
            val params = child.layoutParams as LayoutParams
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.WRAP_CONTENT
            params.startToStart = LayoutParams.PARENT_ID
            params.endToEnd = LayoutParams.PARENT_ID
            // Ties the child to the title's id, so the title must keep the id assigned in init.
            params.topToBottom = textView.id
            params.bottomToBottom = LayoutParams.PARENT_ID
            params.setMargins(0, marginTop, 0, 0)
            child.layoutParams = params

        }
        isAddText = true
        super.onViewAdded(child)
    }

    fun setTitleText(title: String) {
        textView.text = title
    }
}
