/*
 * Adds a vertical gap between key/value rows, sized from a dimension resource read once at
 * construction.
 */
package com.ixtator.sdk.ui.base.view.keyvalue.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R

/**
 * Spaces the key/value rows apart: every row but the first gets a gap above it.
 */
class KeyValueItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_title_bottom_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap, and neither does a view with NO_POSITION (-1), such as one being
        // removed.
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) spacing else 0
    }
}
