/*
 * Gives every document card a margin on the left, top and right, and gives the last card one below
 * as well.
 */
package com.ixtator.sdk.ui.operation.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R

/**
 * Insets the document cards from the screen edges and from each other.
 */
class OperationContentWebViewItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val margin = context.resources.getDimensionPixelSize(R.dimen.default_screen_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For an empty adapter, -1 == -1 holds, so a view with no position (-1) is treated as
        // last.
        val isLast = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(margin, margin, margin, if (isLast) margin else 0)
    }
}
