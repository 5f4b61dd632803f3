/*
 * Binds a pair to a row, putting first into the title and second into the subtitle, and does
 * nothing when the row view is not a KeyValueView.
 */
package com.ixtator.sdk.ui.base.view.keyvalue.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.ui.base.view.keyvalue.KeyValueView
import kotlin.Pair

class KeyValueItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun populate(item: Pair<String, String>) {
        (itemView as? KeyValueView)?.apply {
            setTitle(item.first)
            setSubtitle(item.second)
        }
    }
}
