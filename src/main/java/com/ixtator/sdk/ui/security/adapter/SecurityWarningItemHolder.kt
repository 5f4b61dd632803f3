/*
 * Holder that writes one numbered warning into its row's text view.
 */
package com.ixtator.sdk.ui.security.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R

class SecurityWarningItemHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun populate(position: Int, text: String) {
        (itemView as? AppCompatTextView)?.let {
            // Position is zero-based, so the first item is shown as number 1; an item view that is
            // not a text view is left unchanged.
            it.text = itemView.resources.getString(R.string.dss_sdk_security_warning_list_item_pattern, position + 1, text)
        }
    }
}
